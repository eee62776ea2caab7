package com.peldavel.primes;

import com.peldavel.primes.oauth.AccountSelectedListener;

class TokenCallback implements AccountSelectedListener {
  final PrimesActivity activity;

  TokenCallback(PrimesActivity activity) {
    this.activity = activity;
  }

  /**
   * Sets the account name first, then requests a token for it.
   */
  @Override
  public void onAccountSelected(String account) {
    activity.authHelper.setAccountName(account);
    activity.authHelper.fetchToken();
  }
}
