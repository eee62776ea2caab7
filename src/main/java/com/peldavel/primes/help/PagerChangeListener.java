/*
 * Keeps the fragment's currentPage in step with the pager and refreshes the counter on every
 * selection, whether by swipe or by button; scroll callbacks are ignored.
 */
package com.peldavel.primes.help;

import android.support.v4.view.ViewPager;

class PagerChangeListener implements ViewPager.OnPageChangeListener {

	final HelpFragment fragment;

	PagerChangeListener(HelpFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int page) {
		fragment.currentPage = page;
		fragment.updatePageIndicator();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
