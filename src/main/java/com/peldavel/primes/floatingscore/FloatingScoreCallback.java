/*
 * Ties FloatingScore's render thread to the life of its surface. The thread is created and started
 * when the surface appears, then stopped and joined when the surface goes away.
 */
package com.peldavel.primes.floatingscore;

import android.util.Log;
import android.view.SurfaceHolder;

import com.peldavel.primes.render.RenderThread;

class FloatingScoreCallback implements SurfaceHolder.Callback {
    final FloatingScore owner;

    FloatingScoreCallback(FloatingScore owner) {
        this.owner = owner;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // A new RenderThread is made on each creation, because a Java Thread can be started only
        // once.
        owner.renderThread = new RenderThread(surfaceHolder, owner);
        owner.renderThread.setRunning(true);
        owner.renderThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        owner.renderThread.setRunning(false);

        // Keeps retrying the join until it succeeds, so this method does not return while the loop
        // may still be touching the surface.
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
