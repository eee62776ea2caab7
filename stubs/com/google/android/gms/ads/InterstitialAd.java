// Stand-in for the Google Play services interstitial ad: loads at once, logs when shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        // Loaded at once; in the library the load finishes later, over the network.
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Logs "interstitial shown" under the tag "Ads"; the ad must be loaded again. */
    public void show() {
        Log.i("Ads", "interstitial shown: " + adUnitId);
        loaded = false;
    }
}
