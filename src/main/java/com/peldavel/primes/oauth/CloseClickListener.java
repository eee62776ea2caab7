/*
 * Hides the account selection panel through its hide method when the panel's close button is
 * clicked.
 */
package com.peldavel.primes.oauth;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final SelectGoogleAccountView view;

    CloseClickListener(SelectGoogleAccountView that) {
        view = that;
    }

    @Override
    public void onClick(View view) {
        this.view.hide();
    }
}
