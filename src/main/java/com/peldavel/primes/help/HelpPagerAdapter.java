/*
 * Feeds the help pager eight page views. When asked for a position, it builds a new page, adds it
 * to the container, and returns the view itself as the page key. destroyItem removes the view
 * again, so a revisited page is rebuilt from scratch.
 */
package com.peldavel.primes.help;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class HelpPagerAdapter extends PagerAdapter {
	final HelpFragment fragment;

	HelpPagerAdapter(HelpFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// Must agree with the switch cases 0 to 7 below.
		return HelpFragment.NUM_PAGES;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		HelpPage child;
		switch (position) {
		case 0:
			child = new GoalHelpPage(fragment.getActivity());
			container.addView(child);
			break;
		case 1:
			child = new DifferentTilesHelpPage(fragment.getActivity());
			container.addView(child);
			break;
		case 2:
			child = new SameTilesHelpPage(fragment.getActivity());
			container.addView(child);
			break;
		case 3:
			child = new FinishLevelHelpPage(fragment.getActivity());
			container.addView(child);
			break;
		case 4:
			child = new GreenTileHelp(fragment.getActivity());
			container.addView(child);
			break;
		case 5:
			child = new BoulderHelpPage(fragment.getActivity());
			container.addView(child);
			break;
		case 6:
			child = new WheelHelp(fragment.getActivity());
			container.addView(child);
			break;
		case 7:
			child = new MindPointsHelpPage(fragment.getActivity());
			container.addView(child);
			break;
		// Unreachable while getCount keeps positions within 0 to 7.
		default:
			child = null;
			break;
		}
		return child;
	}

	@Override
	public boolean isViewFromObject(View view, Object ob) {
		// Identity works because the key returned above is the view itself.
		return view == ob;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object ob) {
		container.removeView((HelpPage) ob);
	}

}
