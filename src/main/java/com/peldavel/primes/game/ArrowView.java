/*
 * Shows a direction arrow over a square area and hides it again after a delay. showArrow stores a
 * non-zero direction, requests a redraw and posts an ArrowHideTask to the handler; 1.5 seconds
 * later that task calls clear, which resets direction to 0 and redraws an empty view. onDraw
 * builds the geometry lazily on first draw, once the view has a width, and draws only while
 * direction is non-zero. Paints are created on first use and kept for later draws.
 */
package com.peldavel.primes.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.badoo.mobile.util.WeakHandler;
import com.peldavel.primes.R;
import com.peldavel.primes.game.board.PuzzleBoard;

/**
 * Draws a direction arrow for a short time.
 */
public class ArrowView extends View {

    /**
     * Built on the first onDraw from the laid-out width; only its bounds and center are read here,
     * not its cells.
     */
    private BoardGeometry geometry;
    /**
     * 0 means no arrow; any other value is a direction to draw.
     */
    private int direction;
    private Paint fillPaint;
    private Paint strokePaint;
    private Paint textPaint;

    private WeakHandler handler = new WeakHandler();

    public ArrowView(Context context) {
        super(context);

    }

    public ArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    private void drawArrow(Canvas g, int direction, String longText) {
        PointF center = geometry.getCenter();
        // size is one eighth of the bounds width; for 400 px bounds it is 50, so the arrow reaches
        // 150 px above and below the center and its head is 200 px wide.
        float size = geometry.getBounds().width() / 8.0f;
        Paint stroke = getDefaultArrowStrokePaint();
        Paint text = getDefaultArrowTextPaint();
        // Text longer than one character gets half the size of a single character: width/8 instead
        // of width/4.
        textPaint.setTextSize(longText.length() > 1 ? geometry.getBounds()
                .width() / 8.0f : geometry.getBounds().width() / 4.0f);
        g.save();
        Path path = new Path();
        // The outline is an arrow pointing up: a shaft 2*size wide from 3*size below the center to
        // size above it, then a head 4*size wide ending in a tip 3*size above the center.
        path.moveTo(center.x - size, center.y + size + size + size);
        path.lineTo(center.x - size, center.y - size);
        path.lineTo(center.x - size - size, center.y - size);
        path.lineTo(center.x, center.y - size - size - size);
        path.lineTo(center.x + size + size, center.y - size);
        path.lineTo(center.x + size, center.y - size);
        path.lineTo(center.x + size, center.y + size + size + size);
        path.lineTo(center.x - size, center.y + size + size + size);
        // The path is rotated about the center to aim it, clockwise by 90 for right, 180 for down
        // and 270 for left; up and any other value keep it pointing up.
        switch (direction) {
        case PuzzleBoard.DIR_RIGHT:
            g.rotate(90, center.x, center.y);
            break;
        case PuzzleBoard.DIR_LEFT:
            g.rotate(270, center.x, center.y);
            break;
        case PuzzleBoard.DIR_DOWN:
            g.rotate(180, center.x, center.y);
            break;
        default:
            break;
        }
        // Fill first, then stroke, so the outline sits on top of the fill; restore undoes the
        // rotation before any text is drawn upright.
        g.drawPath(path, getDefaultArrowFillPaint());
        g.drawPath(path, stroke);
        g.restore();
        boolean doubleRotate = isMirrored()
                && (direction == PuzzleBoard.DIR_UP || direction == PuzzleBoard.DIR_DOWN);
        if (doubleRotate) {
            g.save();
            g.rotate(270, center.x, center.y);
        }

        // Empty text and the text "0" draw nothing.
        if (longText.length() > 0 && !longText.equals("0")) {
            // Shifting the baseline by half of descent plus ascent centers the glyphs vertically
            // on the center point.
            float textY = center.y
                    - (text.descent() + text.ascent()) / 2;
            g.drawText(longText, center.x, textY, text);
        }
        if (doubleRotate) {
            g.restore();
        }

    }

    private void initGeometry() {
        // The cell count of 4 does not affect the bounds and center that drawArrow reads.
        geometry = new BoardGeometry(4, getWidth(),
                getPaddingLeft(), getPaddingTop(), getPaddingRight(),
                getPaddingBottom());
    }

    private boolean isMirrored() {
        return false;
    }

    private Paint getDefaultArrowFillPaint() {
        if (fillPaint == null) {
            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(getContext().getResources().getColor(
                    R.color.screenshot_arrow_fill));
        }
        return fillPaint;
    }

    private Paint getDefaultArrowStrokePaint() {
        if (strokePaint == null) {
            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(5);
            strokePaint.setColor(getContext().getResources().getColor(
                    R.color.screenshot_arrow_stroke));

        }
        return strokePaint;
    }

    private Paint getDefaultArrowTextPaint() {
        if (textPaint == null) {
            textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setFakeBoldText(true);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(getContext().getResources().getColor(
                    R.color.screenshot_arrow_text));
        }
        return textPaint;
    }

    public void clear() {
        // Also reached from ArrowHideTask; afterwards isShowing is false and onDraw draws nothing.
        direction = 0;
        invalidate();
    }

    /**
     * Display the arrow for 1.5 seconds and then clear it.
     * 
     * @param direction
     *            the direction to point the arrow
     */
    public void showArrow(int direction) {
        this.direction = direction;
        invalidate();
        // Each call posts its own hide task; earlier pending ones are not removed.
        handler.postDelayed(new ArrowHideTask(this), 1500);
    }

    /**
     * Whether an arrow is currently showing.
     */
    public boolean isShowing() {
        return direction != 0;
    }

    @Override
    public void onDraw(Canvas g) {
        // Geometry waits for the first draw because getWidth is 0 before layout.
        if (geometry == null)
            initGeometry();
        if (direction != 0)
            drawArrow(g, direction, "");
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // The view takes the full offered width and is made square, matching the square bounds
        // BoardGeometry builds from width alone.
        int width = MeasureSpec.getSize(widthSpec);
        setMeasuredDimension(width, width);

    }

}
