/*
 * Links a RenderSurfaceView to its surface lifecycle. It creates and starts a RenderThread on
 * surface creation, and recomputes the drawable area on each size change. On destruction it stops
 * the loop, calls the view's hook and waits for the drawing thread.
 */
package com.peldavel.primes.render;

import android.graphics.RectF;
import android.util.Log;
import android.view.SurfaceHolder;

class SurfaceCallback implements SurfaceHolder.Callback {

    final RenderSurfaceView owner;

    SurfaceCallback(RenderSurfaceView owner) {
        this.owner = owner;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        owner.renderThread = new RenderThread(holder, owner);
        owner.renderThread.setRunning(true);
        owner.renderThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The padded drawing area. For example, width 1080 with 16 px left and right padding gives
        // left 16 and right 1064.
        owner.availArea = new RectF(owner.getPaddingLeft(),
                owner.getPaddingTop(),
                width - owner.getPaddingRight(),
                height - owner.getPaddingBottom());
        owner.onSurfaceChanged(width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        owner.renderThread.setRunning(false);
        // Runs after the stop flag is set but before the join, so the loop may still finish one
        // frame while this hook executes.
        owner.onSurfaceDestroyed();

        boolean retry = true;
        while (retry) {
            try {
                owner.renderThread.joinDrawing();
                retry = false;
            } catch (Exception e) {
                Log.e("Exception occured", e.getMessage(), e);
            }
        }
    }
}
