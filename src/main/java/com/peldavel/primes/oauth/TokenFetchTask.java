/*
 * Started by OAuthManager.refreshToken. Unlike obtainToken, it always asks GoogleAuthUtil for a
 * new token, even when one is already stored.
 */
package com.peldavel.primes.oauth;

import android.os.AsyncTask;

/**
 * Fetches a Google token for the stored email in the background and saves it.
 */
class TokenFetchTask extends AsyncTask<Void, Void, String> {

    final OAuthManager owner;

    TokenFetchTask(OAuthManager owner) {
        this.owner = owner;
    }

    protected String fetchInBackground(Void... nothing) {
        String token = owner.fetchGoogleToken(owner.getEmail());
        // A failed fetch returns null and leaves the stored token unchanged.
        if (token != null) owner.saveToken(token);
        return token;
    }

    /**
     * Only AsyncTask's default onPostExecute runs here, so no listener receives the token.
     */
    protected void handleResult(String token) {
        super.onPostExecute(token);
    }

    @Override
    protected String doInBackground(Void... params) {
        return fetchInBackground(params);
    }

    @Override
    protected void onPostExecute(String token) {
        handleResult(token);
    }
}
