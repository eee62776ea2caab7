/*
 * A click listener that shares the puzzle in progress. Each click builds a new ShareHelper and
 * passes it the fragment's activity, current level and move history as they stand at the moment of
 * the click.
 */
package com.peldavel.primes;

import android.view.View;

import com.peldavel.primes.game.render.ShareHelper;

class ShareClickListener implements View.OnClickListener {
  final BoardFragment fragment;

  ShareClickListener(BoardFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Hands the current level and its move history to ShareHelper for sharing.
   */
  @Override public void onClick(View view) {
    new ShareHelper().shareGame(fragment.getActivity(), fragment.currentLevel, fragment.moveHistory);
  }
}
