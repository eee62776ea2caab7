/*
 * Keeps the player's total of earned points as one shared instance, stored under "mp_earned" in
 * the "primes_mp" preferences and read once when the instance is built. Each earn call adds the
 * award, writes the new total, shows a floating gain at the given screen position and sends only
 * the added amount to the sync manager as an increment. When sync delivers a total, setValue
 * replaces the in-memory count and saves it, so local and stored values stay equal.
 */
package com.peldavel.primes.points;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PointF;

import com.peldavel.primes.floatingscore.FloatingScoreBroadcaster;
import com.peldavel.primes.simplesync.api.SyncItem;
import com.peldavel.primes.simplesync.api.SyncManager;

public class EarnedPoints implements SyncItem {

    private SharedPreferences prefs;
    private int earned;

    private static EarnedPoints instance;
    private Context context;


    /**
     * The context passed on the first call is the one kept for preferences, floating scores and
     * sync; contexts passed on later calls are ignored.
     */
    public static EarnedPoints getInstance(Context context) {
        if (instance == null) {
            instance = new EarnedPoints(context);
        }
        return instance;
    }

    private void save() {
        prefs.edit().putInt(getKey(), earned).apply();
    }

    private EarnedPoints(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("primes_mp", Context.MODE_PRIVATE);
        earned = prefs.getInt(getKey(), 0);
    }

    public int getEarned() {
        return earned;
    }

    public void earn(int award, PointF pos) {
        earned += award;
        save();
        FloatingScoreBroadcaster.showGain(context, award, pos);
        // The award is uploaded rather than the total because isIncrement reports true, so the
        // sync side receives the change, for example 1, and not the running sum.
        SyncManager.getInstance(context).uploadIncrement(this, award);
    }


    @Override
    public String getKey() {
        return "mp_earned";
    }

    @Override
    public String getValue(Context context) {
        return null;
    }

    @Override
    public void setValue(Context context, String value) {
        // A value that is not a whole number makes Integer.valueOf throw NumberFormatException
        // before anything is saved.
        earned = Integer.valueOf(value);
        save();
    }

    @Override
    public boolean isIncrement() {
        return true;
    }
}
