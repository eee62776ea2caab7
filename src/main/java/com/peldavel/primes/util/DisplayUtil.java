/*
 * Static helpers that read the context's display metrics, one to scale sizes by density and one to
 * give a fallback point on the screen.
 */
package com.peldavel.primes.util;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

/**
 * Conversions that depend on the display.
 */
public class DisplayUtil {
    /**
     * The result is dp times density, unrounded. For example, 16 dp at density 2.0 gives 32.0 px.
     */
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Where a floating score rises from when its sender gives no position: the screen's centre.
     */
    public static PointF getDefaultScorePosition(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Dividing by 2f keeps the half pixel, so a width of 1081 gives x = 540.5.
        return new PointF(metrics.widthPixels / 2f, metrics.heightPixels / 2f);
    }
}
