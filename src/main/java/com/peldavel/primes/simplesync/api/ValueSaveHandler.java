/*
 * Writes a fetched value into its item and reports success; a null value leaves the item unchanged
 * but still counts as success, and any error reports failure.
 */
package com.peldavel.primes.simplesync.api;

class ValueSaveHandler implements FetchCallback {
    final SyncItem item;
    final SyncManager manager;
    final SyncCallback callback;

    ValueSaveHandler(SyncManager manager, SyncItem item, SyncCallback callback) {
        this.manager = manager;
        this.item = item;
        this.callback = callback;
    }

    @Override
    public void onValue(String value) {
        if (value != null) {
            item.setValue(SyncManager.appContext, value);
        }
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (callback != null) callback.onFailure();
    }
}
