package com.peldavel.primes.simplesync.api;

class RetryCallback implements SyncCallback {
    final SimpleSyncUploadService service;
    /**
     * Holds the id scheduleUpload built on; onSuccess stores it plus one.
     */
    final int baseId;
    final SyncIdHandler idHandler;

    RetryCallback(SimpleSyncUploadService service, int baseId, SyncIdHandler idHandler) {
        this.service = service;
        this.baseId = baseId;
        this.idHandler = idHandler;
    }

    @Override
    public void onSuccess() {
        // store the next id locally and on the server
        idHandler.sync(baseId + 1);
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
