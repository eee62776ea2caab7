/*
 * Hosts BoardFragment along with a help overlay, banner and interstitial ads, an account picker
 * and a floating score view. Its receivers are created and registered with LocalBroadcastManager
 * in onResume and removed in onPause, so it gets broadcasts only between those calls. Pausing also
 * starts the upload service. Resuming starts sign-in when an email is stored and loads an
 * interstitial when ads are allowed. BoardFragment reads the public static flag mindPointsUnlocked
 * to decide whether the hint button replaces autoplay.
 */
package com.peldavel.primes;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.peldavel.primes.ads.InterstitialAds;
import com.peldavel.primes.game.network.ConnectivityMonitor;
import com.peldavel.primes.settings.GameProgressPrefs;
import com.peldavel.primes.floatingscore.FloatingScore;
import com.peldavel.primes.help.HelpFragment;
import com.peldavel.primes.oauth.OAuthManager;
import com.peldavel.primes.oauth.SelectGoogleAccountView;
import com.peldavel.primes.simplesync.api.SimpleSyncUploadService;

public class PrimesActivity extends FragmentHostActivity {

	private ConnectionEstablishedReceiver connectionReceiver;
	private AuthReceiver authReceiver;
	private FloatingScoreReceiver floatingScoreReceiver;
	private InterstitialHandler interstitialReceiver;
	private AdView bannerAd;
	private boolean bannerLoaded;
	private InterstitialAd interstitialAd;
	private HelpCloseReceiver helpReceiver;
	private FrameLayout helpContainer;
	public static boolean mindPointsUnlocked = false;
	public static boolean adsSuppressed = false;
	private static boolean bannerAdsEnabled = false;
	OAuthManager authHelper;
	FloatingScore floatingScoreView;
	SelectGoogleAccountView accountView;

	/**
	 * Display the ad banner
	 */
	final void loadBannerAd() {
		// All four conditions must hold. bannerLoaded is set before the view is built, so the call
		// from onResume after onCreate does not add a second banner to the layout.
		if (bannerAdsEnabled && !adsSuppressed && !bannerLoaded
				&& ConnectivityMonitor.getInstance(this).isConnected()) {
			bannerLoaded = true;
			// Create the adView
			LinearLayout layout = (LinearLayout) findViewById(R.id.board_and_ad_container);
			bannerAd = new AdView(this);
			bannerAd.setAdSize(AdSize.SMART_BANNER);

			bannerAd.setAdUnitId(getString(R.string.banner_ad_unit_id));
			layout.addView(bannerAd);

			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.addTestDevice("65BCA82A4598C8A67815086062DF5740")
					.addTestDevice("5C06115E85DA996E385E2F0BE0F211AE")
					.addTestDevice("F76A0BC51F64AB14F444D8DF33FA7E8C")
					.addTestDevice("55CEBF38682A9CF2B52F43FE6BB9E613")
					.addTestDevice("12339CB1DD5B460D7374B8BC9A2522BC").build();
			bannerAd.loadAd(adRequest);
		}
	}

	/**
	 * Displays the help screen
	 */
	final void showHelp() {
		helpContainer.setVisibility(View.VISIBLE);

		FragmentManager fm = getSupportFragmentManager();
		Fragment existing = fm
				.findFragmentById(R.id.help_fragment_container);
		// A help fragment that was already added is reused and sent back to its first page rather
		// than added again.
		if (existing == null) {
			HelpFragment fragment = new HelpFragment();
			fm.beginTransaction()
					.add(R.id.help_fragment_container, fragment).commit();
		} else {
			((HelpFragment) existing).showFirstPage();
		}
	}

	/**
	 * Closes the help screen
	 */
	final void hideHelp() {
		helpContainer.setVisibility(View.GONE);
		// Recording that the rules were seen stops onResume from opening help automatically again.
		GameProgressPrefs.getInstance(this).setLearnedRules(true);
	}

	/**
	 * Prepare to display an ad interstitial
	 */
	private void loadInterstitialAd() {
		// A new ad object and request are built on every call; onResume calls this each time ads
		// are allowed.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.banner_ad_unit_id_interstitial));

		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("65BCA82A4598C8A67815086062DF5740")
				.addTestDevice("5C06115E85DA996E385E2F0BE0F211AE")
				.addTestDevice("F76A0BC51F64AB14F444D8DF33FA7E8C")
				.addTestDevice("55CEBF38682A9CF2B52F43FE6BB9E613")
				.addTestDevice("12339CB1DD5B460D7374B8BC9A2522BC").build();
		interstitialAd.loadAd(adRequest);
	}

	/**
	 * Display the ad interstitial if ad is ready
	 */
	final void showInterstitialIfReady() {
		// interstitialAd stays null when ads were never allowed, so the null check covers that
		// case.
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}

	@Override
	protected Fragment createFragment() {
		return new BoardFragment();
	}

	@Override
	public void onBackPressed() {
		// Back closes the help overlay first and leaves the activity only when help is hidden.
		if (helpContainer.getVisibility() == View.VISIBLE) {
			hideHelp();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// These lookups work after super.onCreate because FragmentHostActivity sets the content
		// view there.
		helpContainer = (FrameLayout) findViewById(R.id.help_fragment_container);
		authHelper = new OAuthManager(this);
		accountView = (SelectGoogleAccountView) findViewById(R.id.authentication_view);
		accountView.setOnAccountSelectedListener(new AccountSelectedCallback(this));
		floatingScoreView = (FloatingScore) findViewById(R.id.floating_score_view);
		loadBannerAd();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// bannerAd is null when the banner conditions were never met, here and in onPause and
		// onResume.
		if (bannerAd != null) {
			bannerAd.destroy();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (bannerAd != null) {
			bannerAd.pause();
		}
		LocalBroadcastManager bcManager = LocalBroadcastManager
				.getInstance(this);
		bcManager.unregisterReceiver(helpReceiver);
		bcManager.unregisterReceiver(connectionReceiver);
		bcManager.unregisterReceiver(authReceiver);
		bcManager.unregisterReceiver(interstitialReceiver);
		bcManager.unregisterReceiver(floatingScoreReceiver);
		// perform a sync just before we exit
		Intent intent = new Intent(this, SimpleSyncUploadService.class);
		startService(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		helpReceiver = new HelpCloseReceiver(this);
		IntentFilter helpIntentFilter = new IntentFilter();
		helpIntentFilter.addAction(HelpFragment.INTENT_CLOSE_HELP);
		helpIntentFilter.addAction(BoardFragment.INTENT_SHOW_HELP);
		LocalBroadcastManager.getInstance(this).registerReceiver(
				helpReceiver, helpIntentFilter);
		// Help opens on every resume until hideHelp records the rules as learned.
		if (!GameProgressPrefs.getInstance(this).hasLearnedRules()) {
			showHelp();
		}

		connectionReceiver = new ConnectionEstablishedReceiver(this);
		IntentFilter connectionIntentFilter = new IntentFilter();
		connectionIntentFilter
				.addAction("Internet.INTENT_CONNECTION_ESTABLISHED");
		LocalBroadcastManager.getInstance(this).registerReceiver(
				connectionReceiver, connectionIntentFilter);

		authReceiver = new AuthReceiver(this);
		IntentFilter authFilter = new IntentFilter();
		authFilter.addAction(BoardFragment.INTENT_SIGN_IN);
		authFilter.addAction("OAuth.INTENT_SELECT_ACCOUNT");
		authFilter.addAction("OAuth.INTENT_GOT_GOOGLE_TOKEN");
		LocalBroadcastManager.getInstance(this).registerReceiver(authReceiver,
				authFilter);

		interstitialReceiver = new InterstitialHandler(this);
		IntentFilter interstitialFilter = new IntentFilter();
		interstitialFilter.addAction(InterstitialHandler.INTENT_SHOW_AD);
		LocalBroadcastManager.getInstance(this).registerReceiver(
				interstitialReceiver, interstitialFilter);

		if (bannerAd != null) {
			bannerAd.resume();
		}

		floatingScoreReceiver = new FloatingScoreReceiver(this);
		IntentFilter scoreFilter = new IntentFilter();
		scoreFilter.addAction("FloatingScoreHandler.INTENT_SHOW_FLOATING_SCORE");
		LocalBroadcastManager.getInstance(this).registerReceiver(
				floatingScoreReceiver, scoreFilter);

		// Sign-in starts again on each resume only for a user who already has a stored email;
		// AuthReceiver handles the token and account-list broadcasts.
		if (authHelper.hasEmail()) {
			authHelper.startSignIn();
		}

		if (InterstitialAds.getInstance(getApplicationContext())
				.isAdAllowed()) {
			loadInterstitialAd();
		}
		// Called again here so a banner skipped in onCreate, for example while offline, can still
		// load later; bannerLoaded prevents a duplicate.
		loadBannerAd();
		((PrimesApplication) getApplication()).trackActivityView();
	}

}
