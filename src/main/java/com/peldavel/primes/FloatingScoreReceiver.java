/*
 * Forwards each received floating-score broadcast to the activity's floating score view, so the
 * sender needs no reference to that view.
 */
package com.peldavel.primes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peldavel.primes.floatingscore.FloatingScore;

class FloatingScoreReceiver extends BroadcastReceiver {
  final PrimesActivity activity;

  FloatingScoreReceiver(PrimesActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // The score is read as a Parcelable under this exact key, so the sender must use the same
    // string or getParcelableExtra returns null.
    FloatingScore.Score floatingScore = intent.getParcelableExtra("FloatingScoreHandler.EXTRA_FLOATING_SCORE");
    activity.floatingScoreView.addScore(floatingScore);
  }
}
