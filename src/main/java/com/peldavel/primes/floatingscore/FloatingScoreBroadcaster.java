/*
 * Builds floating-score messages for mind-point changes and sends each one as a local broadcast.
 * The Score is placed as a Parcelable extra in a Bundle.
 */
package com.peldavel.primes.floatingscore;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.peldavel.primes.util.DisplayUtil;

public class FloatingScoreBroadcaster {
    /**
     * A zero change sends nothing. A null position falls back to DisplayUtil's default. For
     * example, 5 points gives type 1 with the text "+5 MP".
     */
    public static void showGain(Context context, int points, PointF position) {
        if (points != 0) {
            sendScore(
                    context,
                    new FloatingScore.Score(1, "+" + points + " MP", (position == null) ?
                            DisplayUtil.getDefaultScorePosition(context) : position));
        }
    }

    private static void sendScore(Context context, FloatingScore.Score score) {
        Intent intent = new Intent("FloatingScoreHandler.INTENT_SHOW_FLOATING_SCORE");
        Bundle bundle = new Bundle();
        bundle.putParcelable("FloatingScoreHandler.EXTRA_FLOATING_SCORE", score);
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Expects the size of the loss as a positive number. For example, 5 gives type 2 with the text
     * "-5 MP".
     */
    public static void showLoss(Context context, int points, PointF position) {
        if (points != 0) {
            sendScore(
                    context,
                    new FloatingScore.Score(2, "-" + points + " MP", (position == null) ?
                            DisplayUtil.getDefaultScorePosition(context) : position));
        }
    }
}
