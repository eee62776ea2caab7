/*
 * Lays out an n-by-n board inside a square area derived from a width, padding and an optional
 * offset, and answers where each cell and its center lie. Bounds, gap, cell size and the cell maps
 * are computed on first request and cached; setOffset discards only the bounds. Cells are stored
 * in two SparseArrays keyed by CellKey.keyOf and built together by computeCells. Margin, gap and
 * cell size all follow from the bounds width: for a 400 px width with no padding and size 4, the
 * margin is 10, the pitch 95, the gap about 6.33 and each cell about 90.25 px.
 */
package com.peldavel.primes.game;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.SparseArray;

/**
 * Helper class for geometry related to the board.
 */
public class BoardGeometry {

    /**
     * Number of cells per side.
     */
    private int size;
    private int width;
    private int paddingLeft;
    private int paddingTop;
    private int paddingBottom;
    private int paddingRight;
    /**
     * Cell rectangles keyed by CellKey.keyOf(column, row); null until first needed.
     */
    private SparseArray cellRects;
    /**
     * For this field and cellSizeValue, 0 means not yet computed.
     */
    private float gapValue;
    private float cellSizeValue;
    private RectF bounds;
    private SparseArray cellCenters;
    /**
     * Shifts the whole board; it moves the bounds but does not change their size.
     */
    private PointF offset;

    public BoardGeometry(int size, int width, int paddingLeft,
            int paddingTop, int paddingRight, int paddingBottom) {
        this.width = width;
        this.paddingLeft = paddingLeft;
        this.paddingBottom = paddingBottom;
        this.paddingRight = paddingRight;
        this.paddingTop = paddingTop;
        this.offset = new PointF(0, 0);
        this.size = size;
    }

    private PointF computeCellCenter(int x, int y) {
        if (cellCenters == null)
            computeCells();
        // SparseArray.get returns null for a key outside the board.
        return (PointF) cellCenters.get(CellKey.keyOf(x, y));
    }

    private RectF computeCellRect(int x, int y) {
        RectF result = new RectF();
        // A cell starts one margin inside the bounds and steps by cell size plus one gap; with the
        // example numbers cell 3 starts at 10 + 3 × 96.58 ≈ 299.75 and ends at 390, one margin
        // from the right edge.
        result.left = getBounds().left + margin();
        result.top = getBounds().top + margin();
        result.left += cellSize() * x + gap() * x;
        result.top += cellSize() * y + gap() * y;
        result.right = result.left + cellSize();
        result.bottom = result.top + cellSize();
        return result;
    }

    private float pitch() {
        // Each cell's share of the inner width, its gap included.
        return (getBounds().width() - margin() * 2) / size;
    }

    private void computeCells() {
        cellRects = new SparseArray();
        cellCenters = new SparseArray();
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                // j is the column, i the row
                int key = CellKey.keyOf(j, i);
                RectF cellRect = computeCellRect(j, i);
                cellRects.put(key, cellRect);
                cellCenters.put(key, new PointF(cellRect.centerX(), cellRect
                        .centerY()));
            }
        }
    }

    public RectF getCellRect(int x, int y) {
        if (cellRects == null)
            computeCells();
        return (RectF) cellRects.get(CellKey.keyOf(x, y));
    }

    /**
     * A null offset returns the plain center. The result is a copy, so moving it leaves the cell's
     * center as it is.
     */
    public PointF getOffsetCellCenter(Point p, PointF offset) {
        PointF center = new PointF();
        center.set(computeCellCenter(p.x, p.y));
        if (offset != null) {
            center.x += offset.x;
            center.y += offset.y;
        }
        return center;
    }

    public RectF getBounds() {
        if (bounds == null)
            bounds = new RectF(paddingLeft + offset.x, paddingTop + offset.y,
                    width - paddingLeft - paddingRight + offset.x, width
                            - paddingTop - paddingBottom + offset.y);
        return bounds;
    }

    public void setOffset(PointF offset) {
        this.offset = offset;
        // Clearing bounds makes the next getBounds rebuild them at the new offset.
        bounds = null;
    }

    public PointF getCenter() {
        return new PointF(getBounds().centerX(), getBounds().centerY());
    }

    public RectF getCellRect(Point p) {
        return getCellRect(p.x, p.y);
    }

    public PointF getCellCenter(Point p) {
        return computeCellCenter(p.x, p.y);
    }

    /**
     * Retrieve the margin between the outer boundaries and the game tiles
     * themselves.
     * 
     * @return the margin value
     */
    public float margin() {
        // One fortieth of the bounds width, 10 px for a 400 px board.
        return getBounds().width() / 40.0f;
    }

    public float borderInset() {
        return getBounds().width() / 50.0f;
    }

    /**
     * Retrieve the gap between cells.
     * 
     * @return the gap value
     */
    public float gap() {
        // Cached once; an offset does not change the width it depends on.
        if (gapValue == 0)
            gapValue = pitch() / 15.0f;
        return gapValue;
    }

    public float squareRadius() {
        return (getBounds().width() - borderInset()) / 60.0f;
    }

    public float cellSize() {
        if (cellSizeValue == 0) {
            float totalGap = gap() * (size - 1);
            // The gaps between cells are taken evenly out of each pitch: 95 − 6.33 × 3 / 4 ≈ 90.25
            // in the example.
            cellSizeValue = pitch() - totalGap / size;
        }
        return cellSizeValue;
    }

    public float arcRadius() {
        return cellSize() * 2.0f / 3.0f;
    }

    public void invalidateCells() {
        // Only the rectangles are dropped; getCellRect then rebuilds both maps through
        // computeCells.
        cellRects = null;
    }
}
