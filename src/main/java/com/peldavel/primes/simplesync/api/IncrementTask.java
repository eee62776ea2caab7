/*
 * Adds a count to an item's locally stored value on a background thread; only the first execute
 * argument is used.
 */
package com.peldavel.primes.simplesync.api;

import android.os.AsyncTask;

class IncrementTask extends AsyncTask<Integer, Void, Void> {
    private SyncItem item;
    final SyncManager manager;

    IncrementTask(SyncManager manager, SyncItem item) {
        this.manager = manager;
        this.item = item;
    }

    @Override
    protected Void doInBackground(Integer... params) {
        manager.store.addToValue(item, params[0]);
        return null;
    }
}
