/*
 * Click handler that asks the board fragment to move on to the next puzzle.
 */
package com.peldavel.primes;

import android.view.View;

class NextClickListener implements View.OnClickListener {
  final BoardFragment fragment;

  NextClickListener(BoardFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View view) {
    fragment.nextPuzzle();
  }
}
