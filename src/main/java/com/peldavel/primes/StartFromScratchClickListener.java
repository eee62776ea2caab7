/*
 * A click listener that passes every click to the board fragment's restart-from-scratch and never
 * reads the clicked view.
 */
package com.peldavel.primes;

import android.view.View;

class StartFromScratchClickListener implements View.OnClickListener {
  final BoardFragment fragment;

  StartFromScratchClickListener(BoardFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Hands off to the fragment's full restart from scratch.
   */
  @Override public void onClick(View view) {
    fragment.restartFromScratch();
  }
}
