/*
 * A click listener that asks the board fragment it holds to open the market listing, whichever
 * view was clicked.
 */
package com.peldavel.primes;

import android.view.View;

class RateClickListener implements View.OnClickListener {
  final BoardFragment fragment;

  RateClickListener(BoardFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Opens the market listing through the fragment.
   */
  @Override public void onClick(View view) {
    fragment.openMarketListing();
  }
}
