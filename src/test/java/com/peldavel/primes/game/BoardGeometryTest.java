/*
 * Checks that offsetting a cell's center is a pure calculation: the offset center is the cell
 * center plus the offset, and the plain center is unchanged afterwards.
 */
package com.peldavel.primes.game;

import static org.junit.Assert.assertEquals;

import android.graphics.Point;
import android.graphics.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The board's cell geometry, which tiles are drawn and moved from.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardGeometryTest {

    @Test
    public void anOffsetCenterLeavesTheCellCenterWhereItWas() {
        BoardGeometry geometry = new BoardGeometry(4, 400, 0, 0, 0, 0);
        Point cell = new Point(1, 2);
        // Copied into a new PointF so the later comparison is against the value before the offset
        // call, not an object it could have changed.
        PointF center = new PointF(geometry.getCellCenter(cell).x, geometry.getCellCenter(cell).y);
        PointF offset = new PointF(10, 20);
        assertEquals(center.x + 10, geometry.getOffsetCellCenter(cell, offset).x, 0.001f);
        assertEquals(center.y + 20, geometry.getOffsetCellCenter(cell, offset).y, 0.001f);
        assertEquals(center, geometry.getCellCenter(cell));
    }
}
