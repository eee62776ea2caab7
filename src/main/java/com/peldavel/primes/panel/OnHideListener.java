package com.peldavel.primes.panel;

/**
 * Allows listener to know when a panel is hidden.
 */
public interface OnHideListener {
    
    /**
     * Called when an animation is started. Note that the panel is still
     * visible at this point.
     */
    public void onHideStart();
    
    
    /**
     * Called when an animation ends. The panel should not be visible.
     */
    public void onHideEnd();
}
