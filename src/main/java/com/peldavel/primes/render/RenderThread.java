/*
 * Frame loop. While running is true, it locks the canvas, lets the renderer draw, posts the frame
 * and sleeps. It first runs as this thread. After the loop ends, startDrawing runs the same run
 * method on a new DrawThread, and drawing records which thread joinDrawing must wait for. running
 * is volatile so that a flag set on another thread is seen by the loop.
 */
package com.peldavel.primes.render;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

public class RenderThread extends Thread {
    private int frameDelay = 16; // One frame is about 16 milliseconds
    private Renderer renderer;
    private SurfaceHolder holder;
    private Canvas canvas;
    private volatile boolean running;
    /** The thread that runs the loop: this one, or the DrawThread of the last restart. */
    private Thread drawing = this;

    public RenderThread(SurfaceHolder holder, Renderer renderer) {
        this.holder = holder;
        running = false;
        this.renderer = renderer;
    }

    final void runOnCurrentThread() {
        this.run();
    }

    public void setRunning(boolean run) {
        running = run;
    }

    public boolean getRunning() {
        return running;
    }

    public void startDrawing() {
        // A call made while the loop is running does nothing.
        if (!running) {
            running = true;
            DrawThread thread = new DrawThread(this);
            drawing = thread;
            thread.start();
        }
    }

    /** Waits for the thread that runs the loop to end. */
    public void joinDrawing() throws InterruptedException {
        drawing.join();
    }

    @Override
    public void run() {
        // Thread.run with no Runnable does nothing.
        super.run();

        while (running) {
            canvas = holder.lockCanvas();
            // lockCanvas gives null when the surface is not ready. The frame is then skipped, but
            // the loop still sleeps.
            if (canvas != null) {
                renderer.drawFrame(canvas);
                try {
                    holder.unlockCanvasAndPost(canvas);
                } catch (IllegalArgumentException e) {
                    // ignored
                }
            }
            try {
                // The 16 ms sleep comes on top of the drawing time, so frames run a little slower
                // than 60 per second.
                Thread.sleep(frameDelay);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
