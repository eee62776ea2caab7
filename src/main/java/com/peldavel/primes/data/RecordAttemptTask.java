/*
 * Background task that records one attempt for the puzzle index passed to execute, then uploads
 * the store through SyncManager. Only params[0] is read, and the upload comes after the write.
 */
package com.peldavel.primes.data;

import android.os.AsyncTask;

import com.peldavel.primes.simplesync.api.SyncManager;

class RecordAttemptTask extends AsyncTask<Integer, Void, Void> {
  final AttemptStore owner;

  RecordAttemptTask(AttemptStore store) {
    this.owner = store;
  }

  @Override
  protected Void doInBackground(Integer... params) {
    int puzzleIndex = params[0];
    owner.recordAttempt(puzzleIndex);
    SyncManager.getInstance(owner.context).uploadItem(owner);
    return null;
  }
}
