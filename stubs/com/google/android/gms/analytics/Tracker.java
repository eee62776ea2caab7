// Stand-in for the Google Play services analytics tracker: logs each hit instead of sending it.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    /** Sets the screen name that the following hits carry. */
    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /** Logs the hit under the tag "Analytics", e.g. "screen=Tile Crush Activity". */
    public void send(Map<String, String> hit) {
        // Only logs, unlike the library, which queues the hit for dispatch to Google Analytics.
        Log.i("Analytics", trackingId + " screen=" + screenName + " " + hit);
    }
}
