/*
 * Keeps an integer sync id under "dbid" in private SharedPreferences and syncs it as a SyncItem
 * whose value is that id as text. fetchId reports the server's copy with the local one; sync saves
 * a new id locally first, then stores it, returning to the previous id if the store fails.
 */
package com.peldavel.primes.simplesync.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.peldavel.primes.oauth.OAuthManager;

public class SyncIdHandler implements SyncItem {

    private SharedPreferences prefs;
    private OAuthManager account;
    private SyncManager syncManager;
    private Context context;

    public SyncIdHandler(Context context, SyncManager syncManager, OAuthManager accountManager) {
        this.context = context;
        this.account = accountManager;
        this.syncManager = syncManager;
        prefs = context.getSharedPreferences("SimpleSyncIdHandler", Context.MODE_PRIVATE);
    }

    public String getKey() { return "dbid"; }

    public boolean isIncrement() { return false; }

    final int getStoredId() {
        return prefs.getInt("dbid", 0);
    }

    private void saveAndUpload(final int newId, final int previousId) {
        // save the id locally
        saveId(newId);

        // Must follow saveId: the store request reads getValue, so the new id is what is sent.
        SyncRequests.storeOnServer(context, syncManager, this, account, new StoreCallbackAdapter(this, previousId));
    }

    @SuppressLint("CommitPrefEdits")
    public final void saveId(int newId) {
        // commit writes synchronously, so the id is on disk before the upload request is built.
        prefs.edit().putInt("dbid", newId).commit();
    }

    public void sync(int newId) {
        saveAndUpload(newId, getStoredId());
    }

    public void setValue(Context context, String value) {
        saveId(Integer.valueOf(value));
    }

    public String getValue(Context context) {
        return String.valueOf(getStoredId());
    }

    public void fetchId(SyncProgressListener listener) {
        SyncRequests.fetchFromServer(context, syncManager, this, account, new IdFetchListener(this, listener));
    }

}
