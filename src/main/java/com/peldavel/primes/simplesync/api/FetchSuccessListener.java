/*
 * Parses a successful /get reply: a positive server error code becomes onError with the whole JSON
 * text, otherwise the "value" field is handed to onValue.
 */
package com.peldavel.primes.simplesync.api;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class FetchSuccessListener implements Response.Listener<JSONObject> {
    final FetchCallback callback;
    final SyncItem item;

    FetchSuccessListener(FetchCallback callback, SyncItem item) {
        this.callback = callback;
        this.item = item;
    }

    @Override
    public void onResponse(final JSONObject response) {
        // A null reply calls neither method.
        if (response != null) {
            int errorCode = SyncRequests.getErrorCode(response);
            if (errorCode > 0) {
                callback.onError(errorCode, response.toString());
            } else {
                String value = null;
                try {
                    value = response.getString("value");
                    // The literal text "null" is mapped to a real null, as is a missing field,
                    // whose JSONException leaves value null.
                    if (value.equals("null")) {
                        value = null;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onValue(value);
            }
        }
    }
}
