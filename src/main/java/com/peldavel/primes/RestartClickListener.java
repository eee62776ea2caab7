/*
 * A click listener tied to one board fragment that starts a new puzzle there on every click,
 * without reading the clicked view.
 */
package com.peldavel.primes;

import android.view.View;

class RestartClickListener implements View.OnClickListener {
  final BoardFragment fragment;

  RestartClickListener(BoardFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Starts a new puzzle straight away, with no interstitial check.
   */
  @Override public void onClick(View view) {
    fragment.startNewPuzzle();
  }
}
