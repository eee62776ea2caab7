/*
 * Animation callback for the board's reveal. Only the end event acts: it makes the congratulations
 * share button, close button and heading visible. The start and repeat events do nothing.
 */
package com.peldavel.primes;

import android.view.View;
import android.view.animation.Animation;

class RevealAnimationListener implements Animation.AnimationListener {
  final BoardFragment fragment;

  RevealAnimationListener(BoardFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onAnimationStart(Animation animation) {
    // noop
  }

  @Override public void onAnimationEnd(Animation animation) {
    fragment.shareCongratulationsButton.setVisibility(View.VISIBLE);
    fragment.closeCongratulationsButton.setVisibility(View.VISIBLE);
    fragment.congratulationsHeading.setVisibility(View.VISIBLE);
  }

  @Override public void onAnimationRepeat(Animation animation) {
    // noop
  }
}
