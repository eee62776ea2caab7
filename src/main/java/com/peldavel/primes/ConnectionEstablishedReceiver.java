/*
 * A broadcast receiver held by the activity that reloads the banner ad for any intent it receives.
 * Which actions reach it depends only on the filter it is registered with.
 */
package com.peldavel.primes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ConnectionEstablishedReceiver extends BroadcastReceiver {
  final PrimesActivity activity;

  ConnectionEstablishedReceiver(PrimesActivity activity) {
    this.activity = activity;
  }

  /**
   * Any broadcast received here reloads the banner ad; the intent itself is ignored.
   */
  @Override public void onReceive(Context context, Intent intent) {
    activity.loadBannerAd();
  }

}
