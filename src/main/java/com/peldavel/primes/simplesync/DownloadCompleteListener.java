/*
 * Callback that SimpleSyncDownloadService.startDownload passes to SyncManager.fetchList. On
 * success it stores the server position through SyncIdHandler.saveId and sends a local broadcast
 * that the download finished.
 */
package com.peldavel.primes.simplesync;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.peldavel.primes.simplesync.api.SyncCallback;
import com.peldavel.primes.simplesync.api.SyncIdHandler;

class DownloadCompleteListener implements SyncCallback {
    final SimpleSyncDownloadService service;
    final SyncIdHandler downloader;
    final int position;

    DownloadCompleteListener(SimpleSyncDownloadService service, SyncIdHandler syncIdHandler, int position) {
        this.service = service;
        this.downloader = syncIdHandler;
        this.position = position;
    }

    @Override
    public void onSuccess() {
        // And only then save the current position
        downloader.saveId(position);
        // notify local listeners that the download finished
        LocalBroadcastManager.getInstance(service.getApplicationContext()).sendBroadcast(new Intent("SimpleSyncDownloadService.INTENT_DATA_SYNC_DOWNLOADED"));
    }

    /**
     * On failure it neither saves the position nor sends a broadcast, so the saved id stays as it
     * was.
     */
    @Override
    public void onFailure() {
    }
}
