/*
 * Maps puzzle-outcome broadcasts onto the board fragment: the solved action calls onPuzzleSolved.
 */
package com.peldavel.primes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SolvedReceiver extends BroadcastReceiver {
  final BoardFragment fragment;

  SolvedReceiver(BoardFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Any action other than the solved one counts as a failure and calls onPuzzleFailed.
    if (intent.getAction().equals("ModelAdapter.INTENT_SOLVED")) {
      fragment.onPuzzleSolved();
    } else {
      fragment.onPuzzleFailed();
    }
  }
}
