package com.peldavel.primes.simplesync;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.peldavel.primes.R;
import com.peldavel.primes.simplesync.api.SyncDatabase;
import com.peldavel.primes.simplesync.api.SyncIdHandler;
import com.peldavel.primes.simplesync.api.SyncProgressListener;

/**
 * Starts a restore from the server when the server's id is ahead of the local one.
 */
class DownloadProgressListener implements SyncProgressListener {
    final SimpleSyncDownloadService service;
    final SyncIdHandler downloader;

    DownloadProgressListener(SimpleSyncDownloadService service, SyncIdHandler syncIdHandler) {
        this.service = service;
        this.downloader = syncIdHandler;
    }

    @Override
    public void onDone() {
    }

    @Override
    public void onProgress(int serverId, int localId) {
        // Only a server id greater than the local one starts a restore; equal or lower do nothing.
        if (serverId > localId) {
            // The local sync database is cleared before the restore starts. serverId is passed on
            // as the position saved once the restore succeeds.
            new SyncDatabase(service.getApplicationContext()).clearAll();
            LocalBroadcastManager.getInstance(service.getApplicationContext()).sendBroadcast(new Intent("SimpleSyncDownloadService.INTENT_DATA_SYNC_DOWNLOAD_STARTED"));
            Toast.makeText(service.getApplicationContext(), R.string.sync_in_progress, Toast.LENGTH_SHORT).show();
            // restore from the server
            service.startDownload(downloader, serverId);
        }
    }

    @Override
    public void onValue(String value) {
    }
}
