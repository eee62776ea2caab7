package com.peldavel.primes.util;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;

public class ViewGeometry {
    /**
     * Finds the relative position of one view to another. The relativeTo
     * view may be null in which case the window-relative coordinates are
     * returned.
     */
    public static Point getRelativePosition(View view, View relativeTo) {
        int [] location = new int[2];

        view.getLocationInWindow(location);

        if (relativeTo != null) {
            int [] relativeLoc = new int[2];
            relativeTo.getLocationInWindow(relativeLoc);

            // Both are window coordinates, so their difference is the offset. A view at (120, 300)
            // and relativeTo at (20, 100) give (100, 200).
            location[0] -= relativeLoc[0];
            location[1] -= relativeLoc[1];
        }

        return new Point(location[0], location[1]);
    }

    public static Rect getRelativeBounds(View view, View relativeTo) {
        Point pos = getRelativePosition(view, relativeTo);

        return new Rect(pos.x, pos.y, pos.x + view.getWidth(),
                pos.y + view.getHeight());
    }

    public static PointF getRelativeAnchor(View view, View relativeTo) {
        Rect bounds = getRelativeBounds(view, relativeTo);
        // Left edge at the vertical centre. Top 200 and height 40 give (left, 220).
        return new PointF(bounds.left, bounds.centerY());
    }
}
