package com.peldavel.primes.simplesync.api;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.peldavel.primes.game.network.ConnectivityMonitor;
import com.peldavel.primes.oauth.OAuthManager;

/**
 * Compares the locally stored sync id with the server's and uploads the pending data.
 */
public class SimpleSyncUploadService extends IntentService {
    /**
     * Set in onHandleIntent before any upload starts; scheduleUpload depends on it being non-null.
     */
    private SyncManager syncManager;

    @Override
    public void onHandleIntent(Intent intent) {
        // Runs on the IntentService worker thread. Each early exit below stops the service without
        // touching the stored id.
        if (!ConnectivityMonitor.getInstance(getApplicationContext()).isConnected()) {
            stopSelf();
            return;
        }

        OAuthManager accountManager = new OAuthManager(getApplicationContext());
        if (accountManager.getEmail() == null) {
            // not signed in
            stopSelf();
            return;
        }
        accountManager.refreshToken();
        if (!accountManager.isSignedIn()) {
            Log.d("DataSyncUploadService", "Stopping upload service - has not signed in");
            stopSelf();
            return;
        }

        // Only the first initInstance call in the process sets the app name and account;
        // later calls reuse that instance.
        syncManager = SyncManager.initInstance(getApplicationContext(), SyncManager.serverUrl(), "primes", accountManager);

        SyncIdHandler idHandler = new SyncIdHandler(getApplicationContext(), syncManager, accountManager);
        // first fetch the id from the server, then upload the pending
        // data unless the server id is ahead of the local one
        idHandler.fetchId(new UploadProgressListener(this, idHandler));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public SimpleSyncUploadService() {
        super("DataSyncUploadService");
    }

    /**
     * baseId is the id to build on. When the store holds no rows, nothing is sent and the id is not
     * advanced.
     */
    final void scheduleUpload(SyncIdHandler idHandler, int baseId) {
        if (syncManager.hasPendingData()) {
            syncManager.uploadAll(new RetryCallback(this, baseId, idHandler));
        }
    }
}
