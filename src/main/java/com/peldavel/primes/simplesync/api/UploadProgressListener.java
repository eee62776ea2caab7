/*
 * Decides, after the id fetch, whether the upload service sends pending data; errors and code 10
 * end the run with nothing sent.
 */
package com.peldavel.primes.simplesync.api;

class UploadProgressListener implements SyncProgressListener {
    final SimpleSyncUploadService service;
    final SyncIdHandler idHandler;

    UploadProgressListener(SimpleSyncUploadService service, SyncIdHandler idHandler) {
        this.service = service;
        this.idHandler = idHandler;
    }

    @Override
    public void onProgress(int serverValue, int pendingValue) {
        // nothing is uploaded while the server id is ahead
        if (serverValue <= pendingValue) {
            // Here the maximum is always pendingValue: server 4 and local 6 upload on base 6.
            int newId = Math.max(serverValue, pendingValue);
            service.scheduleUpload(idHandler, newId);
        }
    }

    @Override
    public void onValue(String value) {

    }

    @Override
    public void onDone() {

    }

}
