/*
 * A broadcast receiver that rebuilds the board fragment it holds from stored progress. It drops
 * the current model, sets the current level from the puzzle index in the game-progress
 * preferences, and then calls loadModel. The intent's contents are never read.
 */
package com.peldavel.primes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peldavel.primes.settings.GameProgressPrefs;

class SyncDownloadedReceiver extends BroadcastReceiver {
  final BoardFragment fragment;

  SyncDownloadedReceiver(BoardFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Clears the model and rereads the stored puzzle index before loading, so the load uses the
   * saved position.
   */
  @Override
  public void onReceive(Context context, Intent intent) {
    fragment.puzzleModel = null;
    fragment.currentLevel = GameProgressPrefs.getInstance(fragment.getActivity()).getCurrentPuzzleIndex();
    fragment.loadModel();
  }
}
