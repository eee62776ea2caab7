/*
 * IntentService that brings game data down from a sync server. onHandleIntent runs on the
 * service's worker thread and stops early when there is no connection, no stored email or no
 * stored token. Otherwise it asks SyncIdHandler for the server id through a
 * DownloadProgressListener, which calls startDownload when the server is ahead. startDownload
 * passes the progress, attempt and points stores to SyncManager.fetchList, and
 * DownloadCompleteListener saves the position once that succeeds.
 */
package com.peldavel.primes.simplesync;

import android.app.IntentService;
import android.content.Intent;

import com.peldavel.primes.data.AttemptStore;
import com.peldavel.primes.game.network.ConnectivityMonitor;
import com.peldavel.primes.oauth.OAuthManager;
import com.peldavel.primes.points.EarnedPoints;
import com.peldavel.primes.points.UsedPoints;
import com.peldavel.primes.settings.GameProgressPrefs;
import com.peldavel.primes.simplesync.api.SyncIdHandler;
import com.peldavel.primes.simplesync.api.SyncManager;

import java.util.ArrayList;

public class SimpleSyncDownloadService extends IntentService {

    /**
     * Set in onHandleIntent and reused by startDownload, so startDownload depends on
     * onHandleIntent having run first.
     */
    private OAuthManager authManager;

    public SimpleSyncDownloadService() {
        super("DataSyncDownloadService");
    }

    /**
     * The four stores go to fetchList in this order. position is saved only after it reports
     * success.
     */
    final void startDownload(SyncIdHandler downloader, int position) {
        ArrayList items = new ArrayList<>();
        items.add(GameProgressPrefs.getInstance(this.getApplicationContext()));
        items.add(new AttemptStore(this.getApplicationContext()));
        items.add(EarnedPoints.getInstance(this.getApplicationContext()));
        items.add(UsedPoints.getInstance(this.getApplicationContext()));
        // Uses the same initInstance arguments as onHandleIntent: the server URL, the name
        // "primes" and the same authManager.
        SyncManager.initInstance(this.getApplicationContext(), SyncManager.serverUrl(), "primes", authManager)
                .fetchList(items, new DownloadCompleteListener(this, downloader, position));
    }

    @Override
    protected void onHandleIntent(Intent workIntent) {
        if (!ConnectivityMonitor.getInstance(this.getApplicationContext()).isConnected()) {
            stopSelf();
        } else {
            authManager = new OAuthManager(this.getApplicationContext());
            if (authManager.getEmail() == null) {
                stopSelf();
            } else {
                // Starts a background TokenFetchTask and returns without waiting, so the
                // isSignedIn check below reads the email and token as they are stored at this
                // moment.
                authManager.refreshToken();

                if (!authManager.isSignedIn()) {
                    stopSelf();
                } else {
                    SyncManager syncManager = SyncManager.initInstance(this.getApplicationContext(), SyncManager.serverUrl(), "primes", authManager);
                    SyncIdHandler downloader = new SyncIdHandler(this.getApplicationContext(), syncManager, authManager);
                    // The download itself starts only later, from DownloadProgressListener, once
                    // the server id is known.
                    downloader.fetchId(new DownloadProgressListener(this, downloader));
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
