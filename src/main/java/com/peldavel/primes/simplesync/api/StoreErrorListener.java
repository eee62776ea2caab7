/*
 * Turns any Volley transport failure of a store request into onError with code 0 and an empty
 * message, dropping the VolleyError.
 */
package com.peldavel.primes.simplesync.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class StoreErrorListener implements Response.ErrorListener {
    final StoreCallback callback;

    StoreErrorListener(StoreCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        callback.onError(0, "");
    }
}
