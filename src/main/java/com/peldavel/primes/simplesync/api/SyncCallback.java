/*
 * Reports whether an upload or fetch, or a batch of them, succeeded.
 */
package com.peldavel.primes.simplesync.api;

public interface SyncCallback {
    void onSuccess();

    void onFailure();
}
