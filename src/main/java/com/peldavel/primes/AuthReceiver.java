package com.peldavel.primes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.peldavel.primes.settings.GameProgressPrefs;
import com.peldavel.primes.simplesync.SimpleSyncDownloadService;

/**
 * Handles sign-in requests, token arrival and account lists. PrimesActivity registers it only
 * while resumed.
 */
class AuthReceiver extends BroadcastReceiver {
	AuthReceiver(PrimesActivity primesActivity) {
		activity = primesActivity;
	}

	final PrimesActivity activity;
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals(BoardFragment.INTENT_SIGN_IN)) {
			activity.authHelper.startSignIn();
		} else if (intent.getAction()
				.equals("OAuth.INTENT_GOT_GOOGLE_TOKEN")) {
			Bundle bundle = intent.getExtras();
			String googleAccountEmail = bundle
					.getString("OAuth.EXTRA_SIGNED_IN_WITH_EMAIL");
			// show a welcome toast the first time a user signs in
			if (!GameProgressPrefs.getInstance(activity).hasShownWelcomeToast()) {
				Toast.makeText(
						activity,
						activity.getString(R.string.welcome_email, googleAccountEmail),
						Toast.LENGTH_SHORT).show();
				// The flag is saved after the toast, so the welcome appears only once across runs.
				GameProgressPrefs.getInstance(activity).setShownWelcomeToast();
			}
			// after getting an auth token, try downloading from the cloud
			Intent downloadIntent = new Intent(activity,
					SimpleSyncDownloadService.class);
			activity.startService(downloadIntent);
		} else if (intent.getAction().equals(
				"OAuth.INTENT_SELECT_ACCOUNT")) {
			Bundle bundle = intent.getExtras();
			String[] accounts = bundle
					.getStringArray("OAuth.EXTRA_ACCOUNT_LIST");
			// The account list goes to the selection view; the AccountSelectedCallback set in onCreate
			// receives the choice.
			activity.accountView.setAccounts(accounts);
		}
	}

}
