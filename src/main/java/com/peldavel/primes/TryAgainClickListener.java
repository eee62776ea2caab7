/*
 * A click listener that starts a new puzzle on its board fragment and then asks the
 * interstitial-ad singleton, with the fragment's activity as context, to show an ad.
 */
package com.peldavel.primes;

import android.view.View;

import com.peldavel.primes.ads.InterstitialAds;

class TryAgainClickListener implements View.OnClickListener {
  final BoardFragment fragment;

  TryAgainClickListener(BoardFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View view) {
    // The new puzzle starts first, then an interstitial is requested, which only shows when its
    // timer allows.
    fragment.startNewPuzzle();
    InterstitialAds.getInstance(fragment.getActivity()).showIfDue();
  }
}
