package com.peldavel.primes.simplesync.api;

import org.json.JSONObject;

final class StoreSuccessListener implements com.a.a.v {
    final StoreCallback callback;

    StoreSuccessListener(StoreCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(final Object obj) {
        onResponse((JSONObject) obj);
    }

    /**
     * A null response calls neither method. A positive error code passes the whole response text
     * as the message.
     */
    public void onResponse(final JSONObject response) {
        if (response != null) {
            int errorCode = SyncRequests.getErrorCode(response);
            if (errorCode > 0) {
                callback.onError(errorCode, response.toString());
            } else {
                callback.onResponse(response);
            }
        }
    }

}
