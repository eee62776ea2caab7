/*
 * Receives a parsed /store reply, or an error code and message.
 */
package com.peldavel.primes.simplesync.api;

import org.json.JSONObject;

public interface StoreCallback {
    void onResponse(JSONObject response);

    void onError(int errorCode, String errorMessage);
}
