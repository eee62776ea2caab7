/*
 * Hosts the paged help screen with previous, next and close buttons and a page counter.
 * currentPage is shared with the listener classes: the page-change listener writes it and
 * refreshes the counter, while the button listeners read it to move the pager. Closing sends a
 * local broadcast with INTENT_CLOSE_HELP rather than removing the fragment.
 */
package com.peldavel.primes.help;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldavel.primes.R;

public class HelpFragment extends Fragment {

	public static final String INTENT_CLOSE_HELP = "HelpFragment.INTENT_CLOSE_HELP";
	static final int MIN_PAGE = 0;
	static final int MAX_PAGE = 7;
	/**
	 * 0 to 7 gives 8 pages, which must match the positions the pager adapter builds.
	 */
	static final int NUM_PAGES = MAX_PAGE - MIN_PAGE + 1;
	ViewPager pager;
	int currentPage = MIN_PAGE;
    private LinearLayout container;
    private Button previousButton;
    private Button nextButton;
    private Button closeButton;
    private TextView pageIndicator;

    public HelpFragment() {
		super();
	}

	final void updatePageIndicator() {
    	// One-based for display, so index 2 reads as page 3 of 8.
    	pageIndicator.setText(getString(R.string.help_current_page, currentPage + 1, NUM_PAGES));
    	// Next stays enabled on the last page because there it closes help.
    	previousButton.setEnabled(currentPage > MIN_PAGE);
    }

    final void closeHelp() {
    	LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(INTENT_CLOSE_HELP));
    }

    public void showFirstPage() {
    	pager.setCurrentItem(MIN_PAGE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
    	View view = inflater.inflate(R.layout.fragment_help, parent, false);

		container = (LinearLayout)view.findViewById(R.id.help_container);

        pager = (ViewPager)view.findViewById(R.id.help_view_pager);
        previousButton = (Button)view.findViewById(R.id.btn_previous);
        nextButton = (Button)view.findViewById(R.id.btn_next);
        closeButton = (Button)view.findViewById(R.id.btn_close);
        pageIndicator = (TextView)view.findViewById(R.id.txt_current_page);

        HelpPagerAdapter adapter = new HelpPagerAdapter(this);
        pager.setAdapter(adapter);
        pager.setCurrentItem(MIN_PAGE);

        nextButton.setOnClickListener(new NextPageListener(this));
        previousButton.setOnClickListener(new PreviousPageListener(this));
        closeButton.setOnClickListener(new ClosePageListener(this));

        // The listener is attached after page 0 is set, so the counter is filled in directly
        // below.
        pager.setOnPageChangeListener(new PagerChangeListener(this));
        updatePageIndicator();

    	return view;
    }

}
