/*
 * Passes the selected email to the registered AccountSelectedListener and then hides the panel.
 * With no listener set, a click does nothing and the panel stays open.
 */
package com.peldavel.primes.oauth;

import android.view.View;

class SignInClickListener implements View.OnClickListener {
    final SelectGoogleAccountView view;
    SignInClickListener(SelectGoogleAccountView that) { view = that; }

    @Override
    public void onClick(View b) {
        if(view.accountSelectedListener != null) {
            view.accountSelectedListener.onAccountSelected(view.selectedEmail);
            view.hide();
        }
    }
}
