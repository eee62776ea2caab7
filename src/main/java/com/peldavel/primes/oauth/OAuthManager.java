/*
 * Keeps the signed-in Google email and its token in a private SharedPreferences file under the
 * keys "email" and "token", and reads the device's Google account names through AccountManager.
 * startSignIn and refreshToken hand the work to SignInTask and TokenFetchTask, which call
 * obtainToken, fetchGoogleToken and saveToken inside AsyncTask background work. saveEmail drops
 * the stored token when the email changes, so isSignedIn is true again only after a token is saved
 * for the new email.
 */
package com.peldavel.primes.oauth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;

import java.io.IOException;

public class OAuthManager {
    Context context;
    private SharedPreferences preferences;
    private String[] accountNames;

    public OAuthManager(Context context) {
        this.context = context;
        // Every getter and save method below reads and writes this one preferences file, so all
        // OAuthManager instances built from a context share the same email and token.
        preferences = context.getSharedPreferences("OAuthPreferenceFile", Context.MODE_PRIVATE);
    }

    /**
     * A stored token is reused as is and not fetched again; saveEmail drops it for a new email.
     * Returns true only when a token was found or fetched, and saves it in either case.
     */
    final boolean obtainToken(String email) {
        String token = null;
        // When a token is already stored, the email argument is not used.
        if (hasStoredToken())
            token = getToken();
        else
            token = fetchGoogleToken(email);
        if (token != null) saveToken(token);
        return token == null ? false : true;
    }

    @SuppressLint("CommitPrefEdits")
    final void saveToken(String token) {
        // commit writes synchronously, so the token is stored before obtainToken returns.
        preferences.edit().putString("token", token).commit();
    }

    /**
     * Asks GoogleAuthUtil for a token with an audience scope for a server client id. The shown
     * callers run this blocking call inside AsyncTask background work. Each of the three caught
     * exceptions is logged and leads to a null return.
     */
    final String fetchGoogleToken(String email) {
        String token = null;
        try {
            String scopes = "audience:server:client_id:YOUR_CLIENT_ID.apps.googleusercontent.com";
            token = GoogleAuthUtil.getToken(context, email, scopes, null);
        } catch (GooglePlayServicesAvailabilityException e) {
            Log.e("DEBUG", "GooglePlayServicesAvailabilityException: " + e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("DEBUG", "IOException: " + e.getMessage());
            e.printStackTrace();
        } catch (GoogleAuthException e) {
            Log.e("DEBUG", "GoogleAuthException: " + e.getMessage());
            e.printStackTrace();
        }
        return token;
    }

    private boolean hasStoredToken() {
        return getToken() != null;
    }

    final String getPrimaryAccountName() {
        return getAccountName(0);
    }

    /**
     * Returns null for an index at or past the end, for example index 0 when the device has no
     * Google account. A negative index throws.
     */
    public String getAccountName(int i) {
        String[] accountNames = getAccountNames();
        return i < accountNames.length ? accountNames[i] : null;
    }

    public void startSignIn() {
        new SignInTask(this).execute();
    }


    @SuppressLint("CommitPrefEdits")
    public void saveEmail(String email) {
        SharedPreferences.Editor editor = preferences.edit();
        // A token belongs to its email, so another email fetches its own.
        if (!TextUtils.equals(email, getEmail())) editor.remove("token");
        editor.putString("email", email).commit();
    }

    /**
     * Returns true only for more than one account. With exactly one account this is false, and
     * SignInTask then signs in with that account directly.
     */
    public boolean hasMultipleAccounts() {
        return getAccountNames().length > 1;
    }
    public boolean isSignedIn() {
        return getEmail() != null && getToken() != null;
    }

    public boolean hasEmail() {
        return getEmail() != null;
    }

    public String getEmail() {
        return preferences.getString("email", null);
    }
    public String getToken() {
        return preferences.getString("token", null);
    }
    /**
     * Builds the name list on the first call and caches it in accountNames for the life of this
     * instance, so accounts added later are not seen. Names keep AccountManager's order, which
     * decides the primary name at index 0.
     */
    public String[] getAccountNames() {
        if(accountNames == null) {
            AccountManager accountManager = AccountManager.get(context);
            Account [] googleAccounts = accountManager.getAccountsByType("com.google");
            accountNames = new String[googleAccounts.length];
            for(int i = 0; i < accountNames.length; i++) {
                accountNames[i] = googleAccounts[i].name;
            }
        }
        return accountNames;
    }

    public void refreshToken() {
        new TokenFetchTask(this).execute();
    }
}
