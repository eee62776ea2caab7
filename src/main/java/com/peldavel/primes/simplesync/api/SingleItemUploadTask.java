/*
 * Writes an item's current value to the local store on a background thread; nothing is sent to the
 * server here.
 */
package com.peldavel.primes.simplesync.api;

import android.os.AsyncTask;

class SingleItemUploadTask extends AsyncTask<SyncItem, Void, Void> {

    final SyncManager manager;

    SingleItemUploadTask(SyncManager manager) {
        this.manager = manager;
    }

    @Override
    protected Void doInBackground(SyncItem... params) {
        manager.store.saveValue(params[0]);
        return null;
    }
}
