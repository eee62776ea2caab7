package com.peldavel.primes.simplesync.api;

import org.json.JSONObject;

/**
 * Undoes the local write from saveAndUpload when the store fails, so the local id goes back to
 * where it was.
 */
class StoreCallbackAdapter implements StoreCallback {
    final int storedId;
    final SyncIdHandler idHandler;

    StoreCallbackAdapter(SyncIdHandler idHandler, int storedId) {
        this.idHandler = idHandler;
        this.storedId = storedId;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // restore the previous id
        idHandler.saveId(storedId);
    }

    @Override
    public void onResponse(JSONObject response) {
    }
}
