// Stand-in for the Google Play services sign-in token source: tokens for the device's accounts.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class GoogleAuthUtil {
    /**
     * Returns the Base64 of "email|scope" when the device holds a "com.google" account with that
     * email; throws GoogleAuthException otherwise.
     */
    public static String getToken(Context context, String email, String scope, Bundle extras)
            throws IOException, GoogleAuthException {
        // No network call and no main-thread check, unlike the library, which fetches a real token
        // from Google.
        for (Account account : AccountManager.get(context).getAccountsByType("com.google")) {
            if (account.name.equals(email)) {
                byte[] text = (email + "|" + scope).getBytes(StandardCharsets.UTF_8);
                return Base64.encodeToString(text, Base64.NO_WRAP);
            }
        }
        throw new GoogleAuthException("no such account: " + email);
    }
}
