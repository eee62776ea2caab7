/*
 * Background task that only uploads the attempt store through SyncManager, used by resetAll after
 * it clears the tables; it writes nothing itself.
 */
package com.peldavel.primes.data;

import android.os.AsyncTask;

import com.peldavel.primes.simplesync.api.SyncManager;

class SyncTask extends AsyncTask<Void, Void, Void> {
  final AttemptStore owner;

  SyncTask(AttemptStore store) {
    this.owner = store;
  }

  @Override
  protected Void doInBackground(Void... params) {
    SyncManager.getInstance(owner.context).uploadItem(owner);
    return null;
  }
}
