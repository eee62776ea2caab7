/*
 * Prices hints and checks whether the player can afford one, using the earned and used point
 * instances; the balance is earned minus used. Its own state is the last awarded level and the
 * number of hints used since then, kept as "i" and "u" in the shared "primes_mp" preferences.
 * Calling award with a new level grants one point only if no hint was used since the last change
 * of level, and in every case restarts the hint count. Each hint in a row doubles the next price,
 * from 2 up to 256.
 */
package com.peldavel.primes.points;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PointF;

public class HintBudget {

    private SharedPreferences prefs;
    private int index;
    private UsedPoints used;
    private EarnedPoints earned;
    private int hintsUsed;

    /**
     * The price of the n-th hint since the count was last reset, counting from zero; from the
     * eighth entry on it stays at 256.
     */
    private static final int[] costs = {2, 4, 8, 16, 32, 64, 128, 256, 256, 256, 256, 256, 256};
    private static HintBudget instance;

    public static HintBudget getInstance(Context context) {
        if (instance == null) {
            instance = new HintBudget(context);
        }
        return instance;
    }

    private HintBudget(Context context) {
        prefs = context.getSharedPreferences("primes_mp", Context.MODE_PRIVATE);
        index = prefs.getInt("i", 0);
        hintsUsed = prefs.getInt("u", 0);
        used = UsedPoints.getInstance(context);
        earned = EarnedPoints.getInstance(context);
    }

    /**
     * A repeated level changes nothing, so awarding the same level twice earns only once. The hint
     * count is reset on every new level, whether or not a point was granted.
     */
    private void advance(int newIndex, int award, PointF pos) {
        if (newIndex != index) {
            if (hintsUsed == 0) {
                // user can only get points for unused 'tokens'
                earned.earn(award, pos);
                prefs.edit().putInt("i", newIndex).apply();
            }
            index = newIndex;
            resetHintsUsed();
        }
    }

    private void resetHintsUsed() {
        hintsUsed = 0;
        prefs.edit().putInt("u", hintsUsed).apply();
    }

    public int getAvailable() {
        return earned.getEarned() - used.getUsed();
    }

    /** Use this every time a token is acquired.
     */
    public void award(int level, PointF pos) {
        // Each new level is worth a fixed single point.
        int award = 1;
        advance(level, award, pos);
    }

    /**
     * Example: with no hints used the price is 2, after three hints it is 16, and from the eighth
     * hint on it is 256, since the index is capped at 12.
     */
    public int getCost() {
        // Past the table's end the last cost holds.
        return costs[Math.min(hintsUsed, costs.length - 1)];
    }

    public boolean canUseHint() {
        return getAvailable() >= getCost();
    }

    public void useHint(PointF pos) {
        // The price is read before the count goes up, so this hint costs the current step and the
        // next one costs double.
        int cost = getCost();
        hintsUsed++;
        prefs.edit().putInt("u", hintsUsed).apply();
        // The points are spent whatever the balance; checking canUseHint first is left to the
        // caller.
        used.spend(cost, pos);
    }
}
