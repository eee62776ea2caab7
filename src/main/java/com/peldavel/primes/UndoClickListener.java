package com.peldavel.primes;

import android.view.View;

class UndoClickListener implements View.OnClickListener {
  final BoardFragment fragment;

  UndoClickListener(BoardFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Opens the market listing through the fragment.
   */
  @Override public void onClick(View view) {
    fragment.openMarketListing();
  }
}
