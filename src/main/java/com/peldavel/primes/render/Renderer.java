package com.peldavel.primes.render;

import android.graphics.Canvas;

/**
 * Called on the render thread once per loop with a locked canvas. The canvas is posted when
 * drawFrame returns.
 */
public interface Renderer {
    /**
     *
     * @param canvas gets the canvas for this frame
     */
    void drawFrame(Canvas canvas);
}
