/*
 * Holds one tile's drawing state: where it is and where it goes, its number now and after the
 * move, and the colors that subclasses set. PuzzleModel.rebuildTiles fills it through the setters,
 * giving a moving tile both a start and an end cell and a still tile only a start cell. render
 * commits the move by copying the target and target number into position and number, while
 * isMoving and isSolved read the stored cells.
 */
package com.peldavel.primes.game.model;

import android.content.Context;
import android.graphics.Point;

import com.peldavel.primes.game.BoardGeometry;
import com.peldavel.primes.game.board.Cell;
import com.peldavel.primes.game.render2.TileRenderer;

/**
 * Models a tile on the game board. Can move from one place to another and
 * change values.
 */
public abstract class TileBase {
    protected Point position;
    protected Point target;
    protected int number;
    protected int targetNumber;
    protected int textColor;
    protected int backgroundColor;
    protected int borderColor;
    protected float scale;
    protected String numberText;
    protected String targetNumberText;
    protected Cell startCell;
    protected Cell endCell;
    protected TileRenderer renderer;

    public int getTextColor() {
        return textColor;
    }

    public abstract TileRenderer getRenderer(Context context,
                                                    BoardGeometry geometry);

    /**
     * Keeps numberText in step with number, so getNumberText returns the cached string without
     * converting again.
     */
    public void setNumber(int number) {
        this.number = number;
        numberText = String.valueOf(number);
    }

    public void setPosition(Point position) {
        this.position = position;
    }

    public void setStartCell(Cell cell) {
        startCell = cell;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setTargetNumber(int n) {
        targetNumber = n;
        targetNumberText = String.valueOf(n);
    }

    /**
     * Commits a pending move: position becomes a new Point copied from target, so later changes to
     * the target object do not move the tile. The renderer's offset is then cleared, which builds
     * the renderer first if none is cached yet.
     */
    public void render(Context context, BoardGeometry geometry) {
        if (target != null) {
            position = new Point(target.x, target.y);
        }
        // A target number of 0 counts as none and leaves number as it is; any other value replaces
        // number, so isNumberMismatch turns false.
        if (targetNumber != 0) {
            setNumber(targetNumber);
        }

        getRenderer(context, geometry).clearOffset();

    }

    public void setTarget(Point target) {
        this.target = target;
    }

    public void setEndCell(Cell cell) {
        endCell = cell;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public float getScale() {
        return scale;
    }

    /**
     * True while the tile still has to change its number, for example number 5 with target number
     * 7; render clears this unless the target number is 0.
     */
    public boolean isNumberMismatch() {
        return targetNumber != number;
    }

    /** A tile is moving when its end cell differs from its start cell. */
    public boolean isMoving() {
        // A tile with no end cell has nowhere to go and is never moving.
        if (endCell == null) {
            return false;
        }

        return (! endCell.isSamePosition(startCell));
    }

    /**
     * A null cell passes its two checks, so a tile with only a start cell is judged on that cell
     * and on a target number of 0 alone.
     */
    public boolean isSolved() {
        return  (startCell == null || ! startCell.hasFlag(Cell.CELL_FLAG_HOLE))
                && (endCell == null || ! endCell.hasFlag(Cell.CELL_FLAG_HOLE))
                && (startCell == null || ! startCell.hasFlag(Cell.CELL_FLAG_TAKEN))
                && (endCell == null || ! endCell.hasFlag(Cell.CELL_FLAG_TAKEN))
                && targetNumber == 0;
    }

    public String getTargetText() {
        return targetNumberText;
    }

    public Point getPosition() {
        return position;
    }

    public Point getTarget() {
        return target;
    }

    public String getNumberText() {
        return numberText;
    }

    public Cell getStartCell() {
        return startCell;
    }

    @Override
    public String toString() {
        // Needs position set first. Example: position (2,3), number 5, target (2,1) and target
        // number 7 give "2x3, num: 5 to 2x1 to number 7".
        String s = position.x + "x" + position.y + ", num: " + numberText;

        if (target != null) {
            s += " to " + target.x + "x" + target.y;
        }
        if (targetNumber != number) {
            s += " to number " + targetNumberText;
        }
        return s;
    }
}
