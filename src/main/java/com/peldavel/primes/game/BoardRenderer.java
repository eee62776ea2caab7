/*
 * Paints the board background as a rounded rectangle with a rounded square under each cell, laid
 * out by its own BoardGeometry. One constructor sizes it from a view's current width and padding,
 * the other from a given size, uniform padding and an optional offset. Paints, bounds and radii
 * are set up on the first draw and reused afterwards.
 */
package com.peldavel.primes.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import com.peldavel.primes.R;
import com.peldavel.primes.game.model.PuzzleModel;

/**
 * Draws the board outline and its empty squares.
 */
public class BoardRenderer {

    private Context context;
    private BoardGeometry geometry;
    private RectF bounds;
    private float borderRadius;
    private float squareRadius;
    private Paint borderPaint;
    private Paint squarePaint;
    private int size;

    public BoardRenderer(Context context, PuzzleModel model, View base) {
        this.context = context;
        size = model.getBoardSize();
        // getWidth is 0 before layout, so the view must be laid out for these squares to line up
        // with the board's cells.
        geometry = new BoardGeometry(model.getBoardSize(), base.getWidth(),
                base.getPaddingLeft(), base.getPaddingTop(),
                base.getPaddingRight(), base.getPaddingBottom());
    }

    public void draw(Canvas g) {
        // Bounds are read only here, so any offset has to be set before the first draw.
        if (borderPaint == null) {
            bounds = geometry.getBounds();
            borderRadius = geometry.borderInset();
            squareRadius = geometry.squareRadius();
            borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.FILL);
            borderPaint.setColor(context.getResources().getColor(
                    R.color.board_border_color));
            squarePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            squarePaint.setStyle(Paint.Style.FILL);
            squarePaint.setColor(context.getResources().getColor(
                    R.color.board_square_color));
        }
        g.drawRoundRect(bounds, borderRadius, borderRadius, borderPaint);

        // i is the row and j the column, the same order BoardGeometry uses for its keys.
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                g.drawRoundRect(geometry.getCellRect(j, i), squareRadius,
                        squareRadius, squarePaint);
            }
        }
    }

    public BoardRenderer(Context context, PuzzleModel model, int screenSize,
            int padding, PointF offset) {
        this.context = context;
        size = model.getBoardSize();
        geometry = new BoardGeometry(model.getBoardSize(), screenSize,
                padding, padding, padding, padding);
        // A null offset keeps the geometry's default zero offset.
        if (offset != null)
            geometry.setOffset(offset);

    }

}
