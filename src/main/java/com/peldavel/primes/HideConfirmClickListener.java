/*
 * Click handler that dismisses the board's mind-point confirmation view by setting it to GONE,
 * with no other state change.
 */
package com.peldavel.primes;

import android.view.View;

class HideConfirmClickListener implements View.OnClickListener {
  final BoardFragment fragment;

  HideConfirmClickListener(BoardFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View view) {
    fragment.confirmMindPointView.setVisibility(View.GONE);
  }
}
