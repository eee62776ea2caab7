/*
 * Links the account chooser to the activity's auth helper. The chosen account is stored before
 * sign-in starts, and both steps go through the authHelper field of the activity this callback was
 * built with.
 */
package com.peldavel.primes;

import com.peldavel.primes.oauth.AccountSelectedListener;

class AccountSelectedCallback implements AccountSelectedListener {
  final PrimesActivity activity;

  AccountSelectedCallback(PrimesActivity activity) {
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
