/*
 * Tracks whether the active network is connected through a single shared instance, seeding the
 * flag from the connectivity service and registering a receiver that updates it on connectivity
 * broadcasts.
 */
package com.peldavel.primes.game.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityMonitor {
	private BroadcastReceiver receiver;
	Context context;
	boolean connected = false;
	private static ConnectivityMonitor instance;

	private ConnectivityMonitor(Context context) {
		receiver = new ConnectivityReceiver(this);
		this.context = context;
		connected = isNetworkConnected();
		this.context.registerReceiver(receiver, new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/**
	 * Lazily created, so the first caller's context is the one kept and registered with; later
	 * arguments are ignored.
	 */
	public static ConnectivityMonitor getInstance(Context context) {
		if (instance == null) {
			instance = new ConnectivityMonitor(context);
		}
		return instance;
	}

	final boolean isNetworkConnected() {
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm.getActiveNetworkInfo();
			// Any exception, such as having no active network info, reads as disconnected.
			return ni.isConnected();
		} catch (Exception e) {
			return false;
		}
	}

	public boolean isConnected() {
		return connected;
	}

}
