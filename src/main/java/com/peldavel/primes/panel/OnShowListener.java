package com.peldavel.primes.panel;

/**
 * Receives a callback once a panel's show animation has ended.
 */
public interface OnShowListener {

    /**
     * Called when animation has ended.
     */
    public void onShown();
}
