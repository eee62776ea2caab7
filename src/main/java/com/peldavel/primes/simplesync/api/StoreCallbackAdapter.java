/*
 * Used by SyncIdHandler after it has already saved a new id locally: a failed store puts the
 * previous id back, a success keeps the new one.
 */
package com.peldavel.primes.simplesync.api;

import org.json.JSONObject;

class StoreCallbackAdapter implements StoreCallback {
    final int previousId;
    final SyncIdHandler idHandler;

    StoreCallbackAdapter(SyncIdHandler idHandler, int previousId) {
        this.idHandler = idHandler;
        this.previousId = previousId;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // restore the previous id
        idHandler.saveId(previousId);
    }

    @Override
    public void onResponse(JSONObject response) {
    }
}
