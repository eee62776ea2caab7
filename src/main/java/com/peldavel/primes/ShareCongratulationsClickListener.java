/*
 * A click listener for sharing from the congratulations view. Each click creates a new ShareHelper
 * and shares the completed game, with the fragment's activity as the only input.
 */
package com.peldavel.primes;

import android.view.View;

import com.peldavel.primes.game.render.ShareHelper;

class ShareCongratulationsClickListener implements View.OnClickListener {
  final BoardFragment fragment;

  ShareCongratulationsClickListener(BoardFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Same share action as ShareAllSolvedClickListener; nothing from the current puzzle is passed.
   */
  @Override public void onClick(View view) {
    new ShareHelper().shareCompletedGame(fragment.getActivity());
  }
}
