/*
 * Reads the server's copy of the sync id and hands it, with the locally stored id, to a
 * SyncProgressListener.
 */
package com.peldavel.primes.simplesync.api;

class IdFetchListener implements FetchCallback {
    final SyncProgressListener listener;
    final SyncIdHandler idHandler;

    IdFetchListener(SyncIdHandler idHandler, SyncProgressListener listener) {
        this.idHandler = idHandler;
        this.listener = listener;
    }

    @Override
    public void onValue(String value) {
        // A missing value counts as 0; non-numeric text makes Integer.valueOf throw.
        int id = value == null ? 0 : Integer.valueOf(value);
        if (listener != null) {
            int storedId = idHandler.getStoredId();
            listener.onProgress(id, storedId);
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // Code 10 ends with onDone; every other code, including 0 from transport failures, goes to
        // onValue.
        if (errorCode == 10) {
            if (listener != null) listener.onDone();
        } else {
            if (listener != null) listener.onValue(errorMessage);
        }
    }
}
