/*
 * Click listener on an account's name text that selects the same row as that row's radio button by
 * calling selectAccount with index and names[index].
 */
package com.peldavel.primes.oauth;

import android.view.View;

class AccountNameClickListener implements View.OnClickListener {
    final SelectGoogleAccountView view;
    final String[] names;
    final int index;
    AccountNameClickListener(SelectGoogleAccountView that, int index, String[] names) {
        view = that;
        this.index = index;
        this.names = names;
    }

    @Override
    public void onClick(View view) {
        this.view.selectAccount(index, names[index]);
    }
}
