/*
 * Sends analytics screen-view hits for activity views and solved puzzles, all through one tracker
 * created on first use.
 */
package com.peldavel.primes;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class PrimesApplication extends Application {
	private Tracker tracker;

	private void sendScreenView(String name) {
		Tracker tracker = this.getTracker();
		tracker.setScreenName(name);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	/**
	 * Synchronized so that concurrent first calls create only one tracker.
	 */
	synchronized Tracker getTracker() {
		if (tracker == null) {
			tracker = GoogleAnalytics.getInstance(this).newTracker("YOUR_TRACKING_ID");
		}
		return tracker;
	}

	// Initial view event
	public void trackActivityView() {
		sendScreenView("Tile Crush Activity");
	}

	// Milestone event
	public void trackPuzzleSolved() {
		sendScreenView("Tile Crush Puzzle Solved");
	}
}
