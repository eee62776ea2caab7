/*
 * Process-wide entry point for syncing: a single instance holds the server URL, app name, account
 * and local store. uploadItem and uploadIncrement only change the local store on background tasks;
 * uploadAll later sends every stored row, one /store request each, and fetchList fetches many
 * items, both tracking their batch on one shared CompletionCounter.
 */
package com.peldavel.primes.simplesync.api;

import android.content.Context;

import com.peldavel.primes.oauth.OAuthManager;

import java.util.ArrayList;

public class SyncManager {
    /**
     * Static so callbacks such as ValueSaveHandler can reach a context; it is set when the single
     * instance is built.
     */
    static Context appContext;
    private static SyncManager instance;
    private String baseUrl;
    private String appName;
    private OAuthManager account;
    SyncDatabase store;

    private SyncManager(Context context, OAuthManager account, String baseUrl, String appName) {
        appContext = context;
        this.baseUrl = baseUrl;
        this.appName = appName;
        // With no account given, as from getInstance, a new OAuthManager for the context is used.
        this.account = account == null ?
                new OAuthManager(context) : account;
        store = new SyncDatabase(context);
    }

    public static synchronized SyncManager getInstance(Context context) {
        return initInstance(context, serverUrl(), "primes", null);
    }

    /**
     * The one sync server address; the system property "primes.sync.url" points a run elsewhere.
     */
    public static String serverUrl() {
        return System.getProperty("primes.sync.url", "https://api.games-sync.example:10444");
    }

    public static synchronized SyncManager initInstance(Context context, String baseUrl, String appName, OAuthManager account) {
        // Only the first call builds the instance; later arguments are ignored.
        if (instance == null) {
            instance = new SyncManager(context, account, baseUrl, appName);
        }
        return instance;
    }

    public void uploadItem(SyncItem item) {
        new SingleItemUploadTask(this).execute(item);
    }

    public void uploadIncrement(SyncItem item, int count) {
        new IncrementTask(this, item).execute(count);
    }

    public void storeItem(SyncItem item, SyncCallback callback) {
        SyncRequests.storeOnServer(appContext, this, item, account, new StoreResponseHandler(this, callback));
    }

    public void uploadAll(SyncCallback callback) {
        ArrayList<SyncEntry> items = store.readAll();
        // An empty store sends nothing and never calls the callback.
        final CompletionCounter counter = new CompletionCounter(this, items.size());
        for (final SyncEntry item : items) {
            storeItem(item, new ItemUploadCallback(this, item, counter, callback));
        }
    }

    public void fetchList(ArrayList items, SyncCallback callback) {
        final CompletionCounter counter = new CompletionCounter(this, items.size());
        // The raw list must hold only SyncItems, or the cast in the loop throws
        // ClassCastException.
        for (final SyncItem item : (ArrayList<SyncItem>) items) {
            fetchItem(item, new BatchCallback(this, counter, callback));
        }
    }

    public boolean hasPendingData() {
        return store.hasData();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String buildKey(SyncItem item) {
        // Example: app name "primes" and key "dbid" give "primes.dbid".
        return getAppName() + "." + item.getKey();
    }

    public void fetchItem(SyncItem item, SyncCallback callback) {
        SyncRequests.fetchFromServer(appContext, this, item, account, new ValueSaveHandler(this, item, callback));
    }

    public String getAppName() {
        return appName;
    }

}
