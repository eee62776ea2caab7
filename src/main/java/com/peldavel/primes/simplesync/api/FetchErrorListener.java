/*
 * Turns any Volley transport failure into onError with code 0 and an empty message, dropping the
 * VolleyError's details.
 */
package com.peldavel.primes.simplesync.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class FetchErrorListener implements Response.ErrorListener {

    final FetchCallback callback;

    FetchErrorListener(FetchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        callback.onError(0, "");
    }
}
