package com.peldavel.primes;

import android.view.View;

import com.peldavel.primes.game.render.ShareHelper;

class ShowHelpDialogListener implements View.OnClickListener {
  final BoardFragment fragment;

  ShowHelpDialogListener(BoardFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Shares the completed game through ShareHelper, passing no board state.
   */
  @Override public void onClick(View view) {
    new ShareHelper().shareCompletedGame(fragment.getActivity());
  }
}
