/*
 * Close-button handler; the fragment closes help by sending a local broadcast.
 */
package com.peldavel.primes.help;

import android.view.View;

class ClosePageListener implements View.OnClickListener {
	final HelpFragment fragment;

	ClosePageListener(HelpFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.closeHelp();
	}
}
