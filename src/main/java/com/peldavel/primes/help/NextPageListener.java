/*
 * Moves the pager forward one page, or on MAX_PAGE closes help, reading the currentPage that the
 * page-change listener keeps.
 */
package com.peldavel.primes.help;

import android.view.View;

class NextPageListener implements View.OnClickListener {
	final HelpFragment fragment;

	NextPageListener(HelpFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.currentPage < HelpFragment.MAX_PAGE) {
			fragment.pager.setCurrentItem(fragment.currentPage + 1);
		} else {
			fragment.closeHelp();
		}
	}
}
