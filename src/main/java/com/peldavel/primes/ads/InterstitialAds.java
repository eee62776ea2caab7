/*
 * Rate-limits interstitial ads across the app through one shared instance. showIfDue broadcasts
 * the show-ad intent only when ads are not suppressed. It also needs at least 240000 ms to have
 * passed since the last ad, or since the first allowed call.
 */
package com.peldavel.primes.ads;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.peldavel.primes.PrimesActivity;

public class InterstitialAds {
  private static InterstitialAds instance;

  private Context context;
  private long lastAdTime;

  private InterstitialAds(Context context) {
    this.context = context;
  }

  public static synchronized InterstitialAds getInstance(Context context) {
    if (instance == null) {
      instance = new InterstitialAds(context);
    }
    return instance;
  }

  public void showIfDue() {
    if (isAdAllowed()) {
      long timeNow = System.currentTimeMillis();
      // Zero means no allowed call has been seen yet, so the first call only starts the clock and
      // never shows an ad. For example, first call at t: a call at t+3 min shows nothing, and one
      // at t+4 min shows an ad and restarts the clock.
      if (lastAdTime == 0) {
        lastAdTime = timeNow;
      }
      if (timeNow - lastAdTime >= 240000) { // Wait 4 minutes on the first event
        lastAdTime = timeNow;
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("InterstitialHandler.INTENT_SHOW_AD"));
      }
    }
  }

  public boolean isAdAllowed() {
    return ! PrimesActivity.adsSuppressed;
  }
}
