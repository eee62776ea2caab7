/*
 * Runs a progress save off the main thread: it builds the current JSON, compares it with the
 * cached copy, and only when they differ asks the sync manager to upload the owner and then caches
 * the new JSON.
 */
package com.peldavel.primes.settings;

import android.content.Context;
import android.os.AsyncTask;

import com.peldavel.primes.simplesync.api.SyncManager;

class SaveTask extends AsyncTask<Void, Void, Void> {

    private Context context;

    @Override
    protected Void doInBackground(Void... params) {
        String json = owner.toJson().toString();
        // Identical JSON means nothing changed since the last sync or save, so no upload is
        // started.
        if (!json.equals(owner.getSavedJson())) {
            SyncManager.getInstance(context).uploadItem(owner);
            owner.saveJson(json);
        }
        return null;
    }

    final GameProgressPrefs owner;

    SaveTask(GameProgressPrefs owner, Context context) {
        this.owner = owner;
        this.context = context;
    }
}
