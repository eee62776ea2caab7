/*
 * A transparent SurfaceView, drawn above other surfaces, that animates score texts as they rise
 * and fade. addScore wraps each Score in a FloatingScoreParticle, picks a Paint by the score's
 * type, queues it, and restarts the render thread if that thread has stopped. On every frame the
 * render thread calls drawFrame, which clears the surface, draws each particle, drops faded ones,
 * and stops the loop once the queue is empty. FloatingScoreCallback sets renderThread when the
 * surface is created, so addScore and drawFrame need the surface to exist first. The first view
 * built sets the static baseTextSize, and each Score built afterwards reads it.
 */
package com.peldavel.primes.floatingscore;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.peldavel.primes.R;
import com.peldavel.primes.render.RenderThread;
import com.peldavel.primes.render.Renderer;
import com.peldavel.primes.util.DisplayUtil;

import java.util.Iterator;
import java.util.concurrent.LinkedBlockingDeque;

public class FloatingScore extends SurfaceView implements Renderer {

    /**
     * Divisor for the particle motion. A particle rises textSize / floatSpeed pixels per frame, so
     * a 140 px text size gives 3.5 px per frame.
     */
    int floatSpeed = 40;
    private Context context;
    RenderThread renderThread;
    /**
     * Written by addScore on the caller's thread and read by drawFrame on the render thread.
     * LinkedBlockingDeque iterators are weakly consistent, so removing items while iterating does
     * not throw.
     */
    private LinkedBlockingDeque particles;
    /**
     * Maps Score types 1 to 5 to Paints. SparseArray.get returns null for any other type.
     */
    private SparseArray paints;

    /**
     * Value object that carries a score text, its colour type and its screen position through a
     * broadcast.
     */
    public static class Score implements Parcelable {
        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator CREATOR = new ScoreCreator();

        private int type; // 1 means mind points gained,
                          // 2 means mind points used,
                          // 3 means arcade negative points,
                          // 4 means time,
                          // 5 means personal best

        private String text;

        public String getText() {
            return text;
        }

        public int getType() {
            return type;
        }

        public float getX() {
            return position.x;
        }

        public float getY() {
            return position.y;
        }

        public float getTextSize() {
            return textSize;
        }

        private PointF position;

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeInt(type);
            out.writeString(text);
            out.writeFloat(position.x);
            out.writeFloat(position.y);
        }

        /**
         * Text size is copied from the static baseTextSize at the moment of construction. A Score
         * built before any FloatingScore exists gets 0, and its particle then has a rise speed of
         * 0.
         */
        public Score(int type, String text, PointF position) {
            this.type = type;
            this.text = text;
            this.position = position;
            if (baseTextSize == 0) {
                // nothing is done while the base size is not known yet
            }
            textSize = baseTextSize;
        }

        /* Reads the fields back in the same order
         * writeToParcel wrote them.
         */
        public Score(Parcel in) {
            // textSize is not in the parcel, so a Score read back here keeps a textSize of 0.
            type = in.readInt();
            text = in.readString();
            float x = in.readFloat();
            float y = in.readFloat();
            position = new PointF(x, y);
        }

        private float textSize;
    }

    public FloatingScore(Context context) {
        this(context, null);
    }

    public FloatingScore(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Only the first view computes the shared size, so 70 dp is converted with that view's
        // context.
        if (baseTextSize == 0) {
            baseTextSize = (int) DisplayUtil.dpToPx(context, 70);
        }
        this.context = context;
        setupSurface();
    }

    public static int baseTextSize = 0;

    private Paint createPaint(int colorResource) {
        Paint result = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Centered alignment makes the score's x the horizontal middle of the text. The 18 dp size
        // set here is what is drawn; the Score's textSize only drives the rise speed.
        result.setTextAlign(Paint.Align.CENTER);
        result.setColor(this.getResources().getColor(colorResource));
        result.setFakeBoldText(true);
        result.setTextSize(DisplayUtil.dpToPx(context, 18));
        result.setStyle(Paint.Style.FILL_AND_STROKE);
        return result;
    }

    private void setupSurface() {
        if (paints == null) {
            paints = new SparseArray();
        }
        paints.put(1, createPaint(R.color.floating_score_mind_points));
        paints.put(2, createPaint(R.color.floating_score_use_mind_points));
        paints.put(3, createPaint(R.color.floating_score_arcade_negative_points));
        paints.put(4, createPaint(R.color.floating_score_arcade_time));
        paints.put(5, createPaint(R.color.floating_score_personal_best));

        SurfaceHolder holder = getHolder();

        // This is essential to make sure the view is drawn over
        // all other underlying SurfaceViews.
        setZOrderOnTop(true);

        if (holder != null) {
            // A transparent format, together with the per-frame CLEAR in drawFrame, lets the views
            // underneath show through around the text.
            holder.setFormat(PixelFormat.TRANSPARENT);
            holder.addCallback(new FloatingScoreCallback(this));
        }
    }

    @Override
    public void drawFrame(Canvas canvas) {
        // The deque is null until the first addScore, so a loop started by surface creation stops
        // at once.
        if (particles == null) {
            this.renderThread.setRunning(false);
        } else {
            // Wipes the previous frame; without this every earlier text position would stay
            // visible as a trail.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            Iterator it = particles.iterator();

            while (it.hasNext()) {
                FloatingScoreParticle particle = (FloatingScoreParticle)it.next();
                particle.draw(canvas);
            }

            // Removal happens in a second pass because draw updates alpha. A particle whose alpha
            // reached 0 in this frame's draw is removed in the same frame.
            it = particles.iterator();
            while (it.hasNext()) {
                FloatingScoreParticle particle = (FloatingScoreParticle)it.next();
                if (particle.getAlpha() <= 0.0f) {
                    particles.remove(particle);
                }
            }

            // Stops the loop so an idle overlay costs no frames. addScore starts it again.
            if (particles.size() == 0) {
                this.renderThread.setRunning(false);
            }
        }
    }

    public void addScore(Score score) {
        if (particles == null) {
            particles = new LinkedBlockingDeque();
        }

        try {
            // The deque is unbounded by default, so put does not block in practice.
            particles.put(new FloatingScoreParticle(this, score, this, (Paint)paints.get(score.getType())));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (!this.renderThread.getRunning()) {
            // The loop has ended, so startDrawing runs it again on a new DrawThread.
            this.renderThread.startDrawing();
        }
    }
}
