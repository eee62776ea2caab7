/*
 * On each connectivity broadcast, compares the monitor's stored flag with a fresh check and sends
 * a local connection-lost or connection-established intent only when the state has flipped.
 */
package com.peldavel.primes.game.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

class ConnectivityReceiver extends BroadcastReceiver {
	final ConnectivityMonitor monitor;

	ConnectivityReceiver(ConnectivityMonitor monitor) {
		this.monitor = monitor;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (monitor.connected && !monitor.isNetworkConnected()) {
			LocalBroadcastManager.getInstance(
					monitor.context).sendBroadcast(new Intent("Internet.INTENT_CONNECTION_LOST"));
		}
		if (!monitor.connected && monitor.isNetworkConnected()) {
			LocalBroadcastManager.getInstance(
					monitor.context).sendBroadcast(new Intent(
					"Internet.INTENT_CONNECTION_ESTABLISHED"));
		}
		// Stored last, so the next broadcast compares against this state; a broadcast that finds
		// no change sends nothing.
		monitor.connected = monitor.isNetworkConnected();
	}
}
