/*
 * Tracks a hide animation on an AnimatedPanel, notifying its hide listener at start and end and
 * toggling its animating flag.
 */
package com.peldavel.primes.panel;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {

    final AnimatedPanel panel;
    
    HideAnimationListener(AnimatedPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        // Visibility changes before onHideEnd, so the listener already sees the panel gone.
        panel.setVisibility(View.GONE);
        if (panel.onHideListener != null) panel.onHideListener.onHideEnd();
        panel.animating = false;
    }
    
    @Override
    public void onAnimationStart(Animation animation) {
        if (panel.onHideListener != null) panel.onHideListener.onHideStart();
        panel.animating = true;
    }
    
    @Override
    public void onAnimationRepeat(Animation animation) {
        
    }
    

}
