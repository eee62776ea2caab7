/*
 * A click listener that builds a new ShareHelper on each click and shares the completed game. It
 * reads nothing from the fragment except its activity, which serves as the context.
 */
package com.peldavel.primes;

import android.view.View;

import com.peldavel.primes.game.render.ShareHelper;

class ShareAllSolvedClickListener implements View.OnClickListener {
  final BoardFragment fragment;

  ShareAllSolvedClickListener(BoardFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Shares the completed game through ShareHelper, passing no board state.
   */
  @Override public void onClick(View view) {
    new ShareHelper().shareCompletedGame(fragment.getActivity());
  }
}
