/*
 * Background sign-in started by OAuthManager.startSignIn. doInBackground picks how to obtain a
 * token on a worker thread. onPostExecute then runs on the main thread and, only on success,
 * broadcasts the email and token through LocalBroadcastManager.
 */
package com.peldavel.primes.oauth;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

class SignInTask extends AsyncTask<Void, Void, Boolean> {
    final OAuthManager owner;

    SignInTask(OAuthManager owner) {this.owner = owner;}

    protected Boolean signInInBackground(Void... nothing) {
        boolean isSignedIn = false;
        // A stored email signs in directly. Without a stored email, several accounts lead to a
        // select-account broadcast carrying all names, and the task returns false. With one
        // account or none, the first account name is saved as the email before a token is fetched.
        if (owner.hasEmail())
            isSignedIn = owner.obtainToken(owner.getEmail());
        else if (owner.hasMultipleAccounts()) {
            Intent signInIntent = new Intent("OAuth.INTENT_SELECT_ACCOUNT");
            Bundle extras = new Bundle();
            extras.putStringArray("OAuth.EXTRA_ACCOUNT_LIST", owner.getAccountNames());
            signInIntent.putExtras(extras);
            LocalBroadcastManager.getInstance(owner.context).sendBroadcast(signInIntent);
        } else {
            owner.saveEmail(owner.getPrimaryAccountName());
            isSignedIn = owner.obtainToken(owner.getEmail());
        }
        return isSignedIn;
    }
    protected void onSignInResult(Boolean isSignedIn) {
        // Calls AsyncTask's default onPostExecute, which does nothing.
        super.onPostExecute(isSignedIn);
        // Nothing is broadcast on failure, and that includes the select-account case.
        if(isSignedIn) {
            Intent signInIntent = new Intent("OAuth.INTENT_GOT_GOOGLE_TOKEN");
            Bundle extras = new Bundle();
            extras.putString("OAuth.EXTRA_SIGNED_IN_WITH_EMAIL", owner.getEmail());
            extras.putString("OAuth.EXTRA_GOOGLE_TOKEN", owner.getToken());
            signInIntent.putExtras(extras);
            LocalBroadcastManager.getInstance(owner.context).sendBroadcast(signInIntent);

        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return signInInBackground(params);
    }

    @Override
    protected void onPostExecute(Boolean isSignedIn) {
        onSignInResult(isSignedIn);
    }
}
