package com.peldavel.primes.simplesync.api;

class RetryCallback implements SyncCallback {
    final SimpleSyncUploadService service;
    /**
     * Holds the id scheduleUpload built on; onSuccess stores it plus one.
     */
    final int attempt;
    final SyncIdHandler item;

    RetryCallback(SimpleSyncUploadService service, int attempt, SyncIdHandler idHandler) {
        this.service = service;
        this.attempt = attempt;
        this.item = idHandler;
    }

    @Override
    public void onSuccess() {
        // store the next id locally and on the server
        item.sync(attempt + 1);
    }

    /**
     * Nothing is rolled back; the rows stay for the next run.
     */
    @Override
    public void onFailure() {
        // pending stuff will remain in
        // the store.
    }

}
