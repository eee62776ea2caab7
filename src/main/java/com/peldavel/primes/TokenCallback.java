package com.peldavel.primes;

import com.peldavel.primes.oauth.AccountSelectedListener;

class TokenCallback implements AccountSelectedListener {
  final PrimesActivity activity;

  TokenCallback(PrimesActivity activity) {
    this.activity = activity;
  }

  /**
   * Saves the chosen email first, then signs in, which fetches its token.
   */
  @Override
  public void onAccountSelected(String account) {
    activity.authHelper.saveEmail(account);
    activity.authHelper.startSignIn();
  }
}
