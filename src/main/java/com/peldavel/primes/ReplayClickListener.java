package com.peldavel.primes;

import android.view.View;

class ReplayClickListener implements View.OnClickListener {
  final BoardFragment fragment;

  ReplayClickListener(BoardFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Each click runs one autoplay step.
   */
  @Override public void onClick(View view) {
    fragment.autoplayStep();
  }
}
