/*
 * A click listener that ignores which view fired and runs one autoplay step on the board fragment
 * it was built with.
 */
package com.peldavel.primes;

import android.view.View;

class AutoplayClickListener implements View.OnClickListener {
  final BoardFragment fragment;

  AutoplayClickListener(BoardFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Each click runs one autoplay step.
   */
  @Override public void onClick(View view) {
    fragment.autoplayStep();
  }
}
