package com.peldavel.primes;

import android.view.View;

import com.peldavel.primes.game.render.ShareHelper;

class ShowPuzzleInfoListener implements View.OnClickListener {
  final BoardFragment fragment;

  ShowPuzzleInfoListener(BoardFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Same share action as the help listener; nothing from the current puzzle is passed.
   */
  @Override public void onClick(View view) {
    new ShareHelper().shareCompletedGame(fragment.getActivity());
  }
}
