/*
 * Draws a small labeled circle in the top-left corner of one board cell, sizing and placing it
 * from the rectangle that BoardGeometry gives for center. Nothing is drawn while label is null.
 */
package com.peldavel.primes.game.overlay;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;

import com.peldavel.primes.game.BoardGeometry;

public class Badge {
    private Paint circlePaint;
    private Paint textPaint;
    private Point center;
    private String label;
    private Paint unusedPaint;

    private Paint createTextPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);

        return paint;
    }

    public void draw(Canvas canvas, BoardGeometry geometry) {
        RectF bounds = geometry.getCellRect(center);
        geometry.squareRadius();
        PointF circleCenter;
        float radius;

        if (unusedPaint != null) {
        }

        if (label != null) {
            // The radius is a seventh of the cell height and the center sits 1.1 radii in from the
            // cell's left and top edges, so the circle stays inside the corner. Example: a
            // 70-pixel cell at (0,0) gives radius 10, center (11,11) and text size 12.
            radius = bounds.height() / 7;
            circleCenter = new PointF(radius * 1.1f, 1.1f * radius);
            circleCenter.x += bounds.left;
            circleCenter.y = bounds.top + circleCenter.y;
            canvas.drawCircle(circleCenter.x, circleCenter.y, radius, circlePaint);

            // Without a set text paint, a white, center-aligned one is made on each draw.
            Paint textPainted = this.textPaint != null? this.textPaint : createTextPaint();

            textPainted.setTextSize(radius * 1.2f);

            // Shifts the baseline so the label's vertical middle falls on the circle center.
            float textOffset = (textPainted.descent() + textPainted.ascent()) / 2;

            canvas.drawText(label, circleCenter.x, circleCenter.y - textOffset, textPainted);
        }
    }
}
