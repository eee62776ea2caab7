/*
 * Describes one overlay arrow between two cell points, with an optional label and optional paints.
 * ArrowRenderer.drawArrow shapes it by getDirection and uses its own default paint for any paint
 * left null here.
 */
package com.peldavel.primes.game.overlay;

import android.graphics.Paint;
import android.graphics.Point;

import com.peldavel.primes.game.board.PuzzleBoard;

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

    /**
     * A null or empty text draws no label.
     */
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
     * Any change in x wins: smaller x gives DIR_LEFT, larger gives DIR_RIGHT. Otherwise larger y
     * gives DIR_DOWN and smaller y gives DIR_UP. Equal points give 0.
     */
    public int getDirection() {
        // Example: start (2,3) and end (2,1) keep x and lower y, giving DIR_UP; start (1,1) and
        // end (3,0) give DIR_RIGHT because x is tested first. A result of 0 matches no case in
        // drawArrow, so neither shape nor label is drawn.
        int result = 0;

        if (end.x < start.x) {
            result = PuzzleBoard.DIR_LEFT;
        } else if (end.x > start.x) {
            result = PuzzleBoard.DIR_RIGHT;
        } else if (end.y > start.y) {
            result = PuzzleBoard.DIR_DOWN;
        } else if (end.y < start.y) {
            result = PuzzleBoard.DIR_UP;
        }

        return result;
    }
}
