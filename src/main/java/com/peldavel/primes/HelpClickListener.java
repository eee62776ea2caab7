/*
 * A click listener that forwards every click, from any view, to the board fragment's help request.
 */
package com.peldavel.primes;

import android.view.View;

class HelpClickListener implements View.OnClickListener {
  final BoardFragment fragment;

  HelpClickListener(BoardFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Asks the fragment for board help.
   */
  @Override public void onClick(View view) {
    fragment.requestBoardHelp();
  }
}
