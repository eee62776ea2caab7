/*
 * Hides the panel's shadow view as soon as hiding starts; nothing happens when hiding ends.
 */
package com.peldavel.primes.oauth;

import android.view.View;

class OnHideListener implements com.peldavel.primes.panel.OnHideListener {
    final SelectGoogleAccountView view;
    OnHideListener(SelectGoogleAccountView that) { view = that; }

    @Override
    public void onHideStart() {
        view.shadow.setVisibility(View.GONE);
    }

    @Override
    public void onHideEnd() {
    }
}
