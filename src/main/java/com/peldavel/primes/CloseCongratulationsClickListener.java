/*
 * A click listener that ends the congratulations screen. It records in the game-progress
 * preferences that the trophy was shown, then hides the fragment's congratulations container,
 * using the fragment's activity as the context.
 */
package com.peldavel.primes;

import android.view.View;

import com.peldavel.primes.settings.GameProgressPrefs;

class CloseCongratulationsClickListener implements View.OnClickListener {
  final BoardFragment fragment;

  CloseCongratulationsClickListener(BoardFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Stores the trophy-shown flag first, then hides the congratulations container.
   */
  @Override public void onClick(View view) {
    GameProgressPrefs.getInstance(fragment.getActivity()).setTrophyDisplayed();
    fragment.congratulationsContainer.setVisibility(View.GONE);
  }
}
