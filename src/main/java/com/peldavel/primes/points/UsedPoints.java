/*
 * Keeps the player's total of spent points as one shared instance, stored under "mp_used" in the
 * "primes_mp" preferences and read once when the instance is built. spend sends the amount to the
 * sync manager as an increment, adds it to the total, saves it and shows a floating loss at the
 * given position. When sync delivers a total, setValue replaces the count and saves it.
 */
package com.peldavel.primes.points;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PointF;

import com.peldavel.primes.floatingscore.FloatingScoreBroadcaster;
import com.peldavel.primes.simplesync.api.SyncItem;
import com.peldavel.primes.simplesync.api.SyncManager;

public class UsedPoints implements SyncItem {

    private SharedPreferences prefs;
    private int used;
    private static UsedPoints instance;
    private Context context;


    /**
     * The first caller's context is the one kept; later contexts are ignored.
     */
    public static UsedPoints getInstance(Context context) {
        if (instance == null) {
            instance = new UsedPoints(context);
        }
        return instance;
    }

    private UsedPoints(Context context) {
        prefs = context.getSharedPreferences("primes_mp", Context.MODE_PRIVATE);
        this.context = context;
        used = prefs.getInt(getKey(), 0);
    }
    private void save() {
        prefs.edit().putInt(getKey(), used).apply();
    }

    public int getUsed() {
        return used;
    }

    public void spend(int toSpend, PointF pos) {
        // Only the spent amount is uploaded, because isIncrement reports true; here the upload is
        // requested before the local total changes.
        SyncManager.getInstance(context).uploadIncrement(this, toSpend);
        this.used += toSpend;
        save();
        FloatingScoreBroadcaster.showLoss(context, toSpend, pos);
    }

    @Override
    public String getKey() {
        return "mp_used";
    }

    @Override
    public String getValue(Context context) {
        return null;
    }

    @Override
    public void setValue(Context context, String value) {
        // A value that is not a whole number makes Integer.valueOf throw NumberFormatException
        // before anything is saved.
        this.used = Integer.valueOf(value);
        save();
    }

    @Override
    public boolean isIncrement() {
        return true;
    }
}
