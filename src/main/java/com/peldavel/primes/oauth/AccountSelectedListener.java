/*
 * Callback that receives the email chosen in the account selection panel.
 */
package com.peldavel.primes.oauth;

public interface AccountSelectedListener {
    void onAccountSelected(String email);
}
