/*
 * Shows and hides a LinearLayout with view animations and reports progress to optional listeners.
 * The animation listeners set animating while an animation runs and clear it at the end, which
 * lets hide ignore calls that arrive mid-animation; a finished hide also sets the panel to GONE.
 */
package com.peldavel.primes.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.peldavel.primes.R;

/**
 * A panel that animates when it is shown and hidden.
 */
public class AnimatedPanel extends LinearLayout {
    
    public AnimatedPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedPanel(Context context) {
        super(context, null);
    }
    
    OnShowListener onShowListener;
    OnHideListener onHideListener;
    
    // true while a show or hide animation is running
    boolean animating = false;
    
    /**
     * Show the panel with the enter animation.
     */
    public void show() {
        setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.enter);
        animation.setAnimationListener(new ShowAnimationListener(this));
        // The 200 ms duration replaces any duration set in the animation resource.
        animation.setDuration(200);
        startAnimation(animation); 
    }
    
    public void hide() {
        // Calls during a running animation or on a panel that is already gone are ignored.
        if (!animating && getVisibility() != View.GONE) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), getHideAnimation());
            animation.setDuration(getHideDuration());
            animation.setAnimationListener(new HideAnimationListener(this));
            startAnimation(animation);
        }
    }
    
    /**
     * Subclasses can override this and getHideDuration to change the exit animation.
     */
    protected int getHideAnimation() {
        return R.anim.pop_exit;
    }
    
    protected int getHideDuration() {
        return 200;
    }
    
    
    public void setOnHideListener(OnHideListener listener) {
        onHideListener = listener;
    }
    
    public void setOnShowListener(OnShowListener listener) {
        onShowListener = listener;
    }
    

}
