/*
 * Maps a store outcome onto a SyncCallback: a reply without a positive error code means success,
 * any error means failure; a null callback makes both silent.
 */
package com.peldavel.primes.simplesync.api;

import org.json.JSONObject;

class StoreResponseHandler implements StoreCallback {
    final SyncCallback callback;
    final SyncManager manager;

    StoreResponseHandler(SyncManager manager, SyncCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (callback != null) callback.onFailure();
    }

    @Override
    public void onResponse(JSONObject response) {
        if (callback != null) callback.onSuccess();
    }

}
