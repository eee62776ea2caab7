/*
 * Marks an AnimatedPanel as animating while its show animation runs and tells its show listener
 * when it ends.
 */
package com.peldavel.primes.panel;

import android.view.animation.Animation;

class ShowAnimationListener implements Animation.AnimationListener {

    final AnimatedPanel panel;
    
    ShowAnimationListener(AnimatedPanel panel) {
        this.panel = panel;
    }
    
    
    @Override
    public void onAnimationEnd(Animation animation) {
        // The listener runs while animating is still true.
        if (panel.onShowListener != null) panel.onShowListener.onShown();
        panel.animating = false;
    }
    
    @Override
    public void onAnimationStart(Animation animation) {
        panel.animating = true;
    }
    
    @Override
    public void onAnimationRepeat(Animation animation) {
        
    }
    

}
