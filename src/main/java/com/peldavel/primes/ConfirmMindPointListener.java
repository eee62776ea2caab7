/*
 * Handles the confirm button of the hint dialog: it hides the confirmation view, then spends
 * points through applyMindPointHint.
 */
package com.peldavel.primes;

import android.view.View;

class ConfirmMindPointListener implements View.OnClickListener {

	ConfirmMindPointListener(BoardFragment boardFragment) {
		this.boardFragment = boardFragment;
	}

	final BoardFragment boardFragment;

	@Override
	public void onClick(View v) {
		boardFragment.confirmMindPointView.setVisibility(View.GONE);
		boardFragment.applyMindPointHint();
	}

}
