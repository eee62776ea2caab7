/*
 * Abstract base for SurfaceViews drawn by a RenderThread. Subclasses provide drawFrame and the
 * setup and surface hooks. The constructor runs setup and then registers a SurfaceCallback. That
 * callback starts the thread, computes availArea from the size and padding, and forwards size
 * changes and destruction to the hooks.
 */
package com.peldavel.primes.render;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public abstract class RenderSurfaceView extends SurfaceView implements Renderer {
    /**
     * Private and never assigned in this class, so the opaque RGBA_8888 format is used and
     * resetZOrder does nothing.
     */
    private static boolean translucent = false;

    /**
     * Null until the first surfaceChanged.
     */
    RectF availArea;
    protected Context context;
    protected RenderThread renderThread;

    public RenderSurfaceView(Context context) {
        this(context, null);
    }

    public RenderSurfaceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        // Called from the constructor, so subclass field initializers have not yet run when setup
        // executes.
        setup();
        configureHolder();
    }

    private void configureHolder() {
        SurfaceHolder holder = getHolder();

        if (translucent) {
            setZOrderOnTop(true);
        }

        if (holder != null) {
            if (translucent) {
                holder.setFormat(PixelFormat.TRANSPARENT);
            } else {
                holder.setFormat(PixelFormat.RGBA_8888);
            }

            holder.addCallback(new SurfaceCallback(this));

        }
    }

    protected abstract void setup();
    protected abstract void onSurfaceChanged(int width, int height);
    protected abstract void onSurfaceDestroyed();

    protected void resetZOrder() {
        if (translucent) {
            setZOrderOnTop(false);
        }
    }

    public RectF getAvailArea() {
        return availArea;
    }
}
