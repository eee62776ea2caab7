/*
 * Receives a fetched value, or an error code and message.
 */
package com.peldavel.primes.simplesync.api;

public interface FetchCallback {
    void onValue(String value);

    void onError(int errorCode, String errorMessage);
}
