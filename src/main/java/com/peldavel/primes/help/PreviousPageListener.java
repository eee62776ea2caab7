/*
 * Moves the pager back one page; on MIN_PAGE it does nothing, and there the counter update also
 * disables the button.
 */
package com.peldavel.primes.help;

import android.view.View;

class PreviousPageListener implements View.OnClickListener {
	final HelpFragment fragment;

	PreviousPageListener(HelpFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.currentPage > HelpFragment.MIN_PAGE) {
			fragment.pager.setCurrentItem(fragment.currentPage - 1);
		}

	}
}
