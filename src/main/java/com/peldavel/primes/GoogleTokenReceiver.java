/*
 * Reacts to the token-obtained broadcast by hiding the board's sign-in button and showing the
 * signed-in user.
 */
package com.peldavel.primes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class GoogleTokenReceiver extends BroadcastReceiver {
  final BoardFragment fragment;

  GoogleTokenReceiver(BoardFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onReceive(Context context, Intent intent) {
    // Any other action delivered here is ignored, so the sign-in button stays as it was.
    if (intent.getAction().equals("OAuth.INTENT_GOT_GOOGLE_TOKEN")) {
      fragment.signInButton.setVisibility(View.GONE);
      fragment.showSignedInUser();
    }
  }
}
