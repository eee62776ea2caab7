package com.peldavel.primes.simplesync.api;

/**
 * Receives the result of SyncIdHandler.fetchId. One method is called per answered fetch, and none
 * when the response is null.
 */
public interface SyncProgressListener {
    /**
     * Invoked with the server and local ids.
     * @param serverValue the value stored on the server
     * @param pendingValue the value stored locally
     */
    void onProgress(int serverValue, int pendingValue);

    /**
     * Invoked with the error response when the lookup fails.
     * @param value the response text sent by the server
     */
    void onValue(String value);

    /**
     * Invoked when the server answers with error code 10.
     */
    void onDone();
}
