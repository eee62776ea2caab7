/*
 * Click listener on an account's radio button that asks the owning SelectGoogleAccountView to
 * select row index, passing names[index] as the account name.
 */
package com.peldavel.primes.oauth;

import android.view.View;

class AccountClickListener implements View.OnClickListener{
    final SelectGoogleAccountView view;
    final String[] names;
    final int index;
    AccountClickListener(SelectGoogleAccountView that, int index, String[] names) {
        view = that;
        this.index = index;
        this.names = names;
    }

    @Override
    public void onClick(View view) {
        this.view.selectAccount(index, names[index]);
    }


}
