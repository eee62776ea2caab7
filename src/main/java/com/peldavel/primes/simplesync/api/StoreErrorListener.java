package com.peldavel.primes.simplesync.api;

import com.a.a.aa;

final class StoreErrorListener implements com.a.a.u {
    final StoreCallback callback;

    StoreErrorListener(StoreCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(final aa error) {
        // Transport errors get code 0 and an empty message; the error details are not passed on.
        callback.onError(0, "");
    }
}
