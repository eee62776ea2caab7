package com.peldavel.primes.simplesync.api;

import com.a.a.aa;

final class FetchErrorListener implements com.a.a.u {

    final FetchCallback callback;

    FetchErrorListener(FetchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(final aa error) {
        // Code 0 with an empty message marks a transport error. IdFetchListener forwards these to
        // onValue.
        callback.onError(0, "");
    }
}
