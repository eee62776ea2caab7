/*
 * Wraps the "SettingsPreferenceFile" preferences in typed getters and setters for subclasses. Most
 * writes use commit, which writes to disk before returning on the calling thread; putBooleanAsync
 * uses apply. getString returns null for an absent key, and remove edits the file only when the
 * key exists.
 */
package com.peldavel.primes.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class PreferencesBase {

    protected Context context;
    private SharedPreferences prefs;

    protected PreferencesBase(Context pContext) {
        context = pContext;
        prefs = context.getSharedPreferences("SettingsPreferenceFile",
                Context.MODE_PRIVATE);
    }

    protected int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    /**
     * The contains check skips opening and committing an editor when there is nothing to remove.
     */
    protected void remove(String key) {
        if (prefs.contains(key)) {
            Editor editor = prefs.edit();
            editor.remove(key);
            editor.commit();
        }
    }

    protected void putString(String pKey, String pValue) {
        Editor e = prefs.edit();
        e.putString(pKey, pValue);
        e.commit();
    }

    protected boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    /**
     * Returning null for an absent key lets callers such as loadGame and getMovesMade tell "never
     * saved" apart from a stored value.
     */
    protected String getString(String pKey) {
        if (prefs.contains(pKey)) {
            return prefs.getString(pKey, null);
        }
        return null;
    }

    protected void putInt(String pKey, int pValue) {
        Editor e = prefs.edit();
        e.putInt(pKey, pValue);
        e.commit();
    }

    protected void putBoolean(String pKey, boolean pValue) {
        Editor e = prefs.edit();
        e.putBoolean(pKey, pValue);
        e.commit();
    }

    protected void putBooleanAsync(String pKey, boolean pValue) {
        prefs.edit().putBoolean(pKey, pValue).apply();
    }
}
