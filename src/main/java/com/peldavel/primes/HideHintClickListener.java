/*
 * Click handler that dismisses the board's mind-point help view by setting it to GONE, leaving
 * other board state as is.
 */
package com.peldavel.primes;

import android.view.View;

class HideHintClickListener implements View.OnClickListener {
  final BoardFragment fragment;

  HideHintClickListener(BoardFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View view) {
    fragment.mindPointHelpView.setVisibility(View.GONE);
  }
}
