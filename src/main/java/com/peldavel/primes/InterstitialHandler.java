/*
 * Receives a local broadcast and asks the activity to show an interstitial ad, which is shown only
 * if one has finished loading.
 */
package com.peldavel.primes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class InterstitialHandler extends BroadcastReceiver {

	InterstitialHandler(PrimesActivity primesActivity) {
		activity = primesActivity;
	}

	final PrimesActivity activity;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		activity.showInterstitialIfReady();
	}

	public static final String INTENT_SHOW_AD = "InterstitialHandler.INTENT_SHOW_AD";
}
