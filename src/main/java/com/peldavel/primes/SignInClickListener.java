/*
 * Click handler that asks for sign-in by sending the board's sign-in intent through
 * LocalBroadcastManager. The broadcast stays inside this app's process, and the listener does no
 * sign-in itself.
 */
package com.peldavel.primes;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

class SignInClickListener implements View.OnClickListener {
  final BoardFragment fragment;

  SignInClickListener(BoardFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View view) {
    LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(new Intent(BoardFragment.INTENT_SIGN_IN));
  }
}
