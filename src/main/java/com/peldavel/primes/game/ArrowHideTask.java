/*
 * Runnable posted by ArrowView.showArrow that clears the arrow when it runs.
 */
package com.peldavel.primes.game;

class ArrowHideTask implements Runnable {
    
    final ArrowView arrow;
    
    ArrowHideTask(ArrowView arrow) {
        this.arrow = arrow;
    }
    
    @Override
    public void run() {
        arrow.clear();
        
    }
}
