package com.peldavel.primes.game.overlay;

import android.graphics.Paint;
import android.graphics.Point;

/**
 * An arrow between two cells. Any paint left null falls back to the renderer's default.
 */
public class Arrow {
    private Point start;
    private Point end;
    private Paint fillPaint;
    private Paint strokePaint;
    private Paint textPaint;
    private String text;

    public Arrow(Point start, Point end) {
        this.start = start;
        this.end = end;
    }

    public Arrow(Point start, Point end, String text) {
        this(start, end);
        this.text = text;
    }

    public Point getStart() {
        return start;
    }

    public void setFillPaint(Paint paint) {
        fillPaint = paint;
    }

    public Point getEnd() {
        return end;
    }

    public void setStrokePaint(Paint paint) {
        strokePaint = paint;
    }

    public String getText() {
        return text;
    }

    public void setTextPaint(Paint paint) {
        textPaint = paint;
    }

    public Paint getFillPaint() {
        return fillPaint;
    }

    public Paint getStrokePaint() {
        return strokePaint;
    }

    public Paint getTextPaint() {
        return textPaint;
    }

    /**
     * Any change in x wins: smaller x gives 3, larger gives 4. Otherwise larger y gives 2 and
     * smaller y gives 1. Equal points give 0.
     */
    public int getDirection() {
        int result = 0;

        if (end.x < start.x) {
            result = 3;
        } else if (end.x > start.x) {
            result = 4;
        } else if (end.y > start.y) {
            result = 2;
        } else if (end.y < start.y) {
            result = 1;
        }

        return result;
    }
}
