/*
 * Checks a successful /store reply for a server error code: positive codes go to onError with the
 * full JSON text, the rest to onResponse.
 */
package com.peldavel.primes.simplesync.api;

import com.android.volley.Response;

import org.json.JSONObject;

final class StoreSuccessListener implements Response.Listener<JSONObject> {
    final StoreCallback callback;

    StoreSuccessListener(StoreCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(final JSONObject response) {
        // A null reply calls neither method.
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
