/*
 * Finishes one row of uploadAll: on success the row is removed locally by its _id and counted, and
 * the caller hears success only once every row has succeeded.
 */
package com.peldavel.primes.simplesync.api;

class ItemUploadCallback implements SyncCallback {
    final SyncCallback callback;
    final SyncManager manager;
    final SyncEntry item;
    final CompletionCounter counter;

    ItemUploadCallback(SyncManager manager, SyncEntry item, CompletionCounter counter, SyncCallback callback) {
        this.manager = manager;
        this.item = item;
        this.counter = counter;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        // Deleting by _id leaves any newer row for the same key, written meanwhile, for a later
        // upload.
        manager.store.deleteEntry(item);
        counter.markCompleted();
        if (counter.isAllDone()) {
            if (callback != null) callback.onSuccess();
        }
    }

    @Override
    public void onFailure() {
        // keep it in the store for a later retry
    }
}
