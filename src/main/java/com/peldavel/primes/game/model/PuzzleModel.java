package com.peldavel.primes.game.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.peldavel.primes.game.CellKey;
import com.peldavel.primes.game.board.Cell;
import com.peldavel.primes.game.board.PrimeBoard;
import com.peldavel.primes.game.board.PuzzleBoard;

import java.util.Stack;

/**
 * Concrete implementation of an {@link ActionController} that models a grid as tiles,
 * and applies the actions that move tiles in the puzzle.
 */
public class PuzzleModel extends ActionController {
    private Context context;
    private int moves = 0;
    private PrimeBoard puzzle;
    private PrimeBoard startState;
    private Tile[] tiles;
    private boolean tilesChanged;
    private boolean locked;

    public PuzzleModel(Context context, PrimeBoard puzzle) {
        this.context = context;
        setPuzzle(puzzle);
    }

    // The tile type is chosen by the cell's flag bits
    private Tile createTile(Cell cell) {
        Tile tile;

        // The checks run in this order, so a cell carrying several of these bits gets the first
        // matching type.
        if (cell.hasFlag(Cell.CELL_FLAG_PRIME)) {
            tile = new AltTile();
        } else if (cell.hasFlag(Cell.CELL_FLAG_HOLE)) {
            tile = new DarkTile();
        } else if (cell.hasFlag(Cell.CELL_FLAG_TAKEN)) {
            tile = new LightTile();
        } else {
            tile = new Tile();
        }
        return tile;
    }

    /**
     * Counts a move and rebuilds only while the board holds recorded history. Otherwise the count
     * and the tiles stay as they are.
     */
    private void recordMove() {
        if (puzzle.getHistory() != null &&
            puzzle.getHistory().size() > 0) {
            moves += 1;
            rebuildTiles();
            tilesChanged = true;
        }
    }

    /**
     * Rebuilds the whole tile array from the board's history and grid. Tiles are keyed by cell, so
     * a later put for the same cell replaces the earlier tile.
     */
    private void rebuildTiles() {
        Stack<Cell> history = puzzle.getHistory();
        SparseArray<Tile> tilesById = new SparseArray<Tile>();
        Cell[] cells = puzzle.getGrid().getCells();
        SparseIntArray pointingModes = new SparseIntArray();
        String s = "";

        if (history != null && history.size() > 0) {
            int length = history.size();

            // History holds start/end cell pairs; add a moving tile for each pair
            for (int i = 0; i < length-1; i+=2) {
                // An odd trailing entry has no partner and is skipped. For example, 5 entries give
                // the pairs 0-1 and 2-3.
                Cell start = history.get(i);
                Cell end = history.get(i+1);
                Tile tile = createTile(start);

                tile.setStartCell(start);
                tile.setEndCell(end);
                tile.setNumber(start.getValue());
                tile.setPosition(new Point(start.getCol(), start.getRow()));
                tile.setTarget(new Point(end.getCol(), end.getRow()));
                tile.setTargetNumber(end.getValue());
                tilesById.put(CellKey.keyOf(start.getCol(), start.getRow()), tile);
                // Marks the destination so the grid pass below adds no second tile for a valued
                // cell there.
                pointingModes.put(CellKey.keyOf(end.getCol(), end.getRow()), 1);

                if (s.length() > 0) {
                    s += ", ";
                }
                s += start.getCol() + "x" + start.getRow() + " (" + start.getValue() + ") to "
                     + end.getCol() + "x" + end.getRow() + " (" + end.getValue() + ")";
            }
        }

        // Add tiles for the remaining cells that have a value or a tile flag
        for (Cell cell : cells) {
            // SparseIntArray.get returns 0 for a missing key, so 0 means no moving tile ends on
            // this cell.
            int mode = pointingModes.get(CellKey.keyOf(cell.getCol(), cell.getRow()));

            // && binds tighter than ||. A valued cell is added only if nothing moves onto it. A
            // hole cell is always added and replaces any moving tile that starts there.
            if (cell.hasValue() && mode == 0 ||
                    cell.hasFlag(Cell.CELL_FLAG_HOLE) ||
                    (mode == 0 && cell.hasFlag(Cell.CELL_FLAG_TAKEN))) {
                Tile tile = createTile(cell);
                tile.setPosition(new Point(cell.getCol(), cell.getRow()));
                tile.setNumber(cell.getValue());
                tile.setTargetNumber(cell.getValue());
                tile.setStartCell(cell);
                tilesById.put(CellKey.keyOf(cell.getCol(), cell.getRow()), tile);
            }
        }

        // Two passes put every still tile before every moving one. Each group keeps
        // SparseArray's ascending key order.
        tiles = new Tile[tilesById.size()];
        int tileCount = tilesById.size();
        int next = 0;

        // Still tiles first, then the moving ones
        for (int i = 0; i < tileCount; i++) {
            Tile tile = tilesById.get(tilesById.keyAt(i));

            if (! tile.isMoving()) {
                tiles[next] = tile;
                next++;
            }
        }

        for (int i = 0; i < tileCount; i++) {
            Tile tile = tilesById.get(tilesById.keyAt(i));

            if (tile.isMoving()) {
                tiles[next] = tile;
                next++;
            }
        }
    }

    /**
     * Out of moves once the count reaches the difficulty value, or when the board reports itself
     * unsolvable.
     */
    private boolean isOutOfMoves() {
        return moves >= puzzle.getDifficulty() ||
                puzzle.isUnsolvable();
    }

    final void broadcastFailure() {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ModelAdapter.INTENT_FAILED"));
    }

    @Override
    public void performAction(int direction) {
        // Input is ignored once locked or finished. Other values than the four directions move
        // nothing but still reach recordMove.
        if (locked || isFinished()) {
            return;
        }
        switch (direction) {
            case PuzzleBoard.DIR_UP:
                puzzle.moveUp();
                break;
            case PuzzleBoard.DIR_DOWN:
                puzzle.moveDown();
                break;
            case PuzzleBoard.DIR_LEFT:
                puzzle.moveLeft();
                break;
            case PuzzleBoard.DIR_RIGHT:
                puzzle.moveRight();
                break;
        }
        recordMove();
    }

    /**
     * Clears the lock and marks tiles changed. The move count is kept; reset it with setMoves.
     */
    public void setPuzzle(PrimeBoard puzzle) {
        this.puzzle = puzzle;
        // Moves change the board in place, so a copy keeps it as it was set.
        startState = (PrimeBoard) puzzle.clone();
        this.puzzle.setRecording(true);
        tilesChanged = true;
        locked = false;
        rebuildTiles();
    }

    public void setMoves(int moves) {
        this.moves = moves;
    }

    public int getMoves() {
        return moves;
    }

    public boolean hasPendingUpdate() {
        return tilesChanged;
    }

    public boolean isFinished() {
        return puzzle.isEmpty() || isOutOfMoves();
    }

    public PrimeBoard getStartState() {
        return startState;
    }

    public PrimeBoard getPuzzle() {
        return puzzle;
    }

    public int getBoardSize() {
        return puzzle.getSize();
    }

    /**
     * Clears the pending-update flag and hands out the internal array itself.
     */
    public Tile[] takeTiles() {
        tilesChanged = false;
        return tiles;
    }

    public void lock() {
        locked = true;
    }

    public int getMaxMoves() {
        return puzzle.getDifficulty();
    }

    /**
     * Sets the lock from board state. An empty board broadcasts success at once. Running out of
     * moves broadcasts failure 200 ms later on the main looper.
     */
    public void checkState() {
        if (puzzle.isEmpty()) {
            locked = true;
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ModelAdapter.INTENT_SOLVED"));
        } else if (isOutOfMoves()) {
            locked = true;
            new Handler(Looper.getMainLooper()).postDelayed(new FailureNotifier(this), 200);
        } else {
            locked = false;
        }
    }
}
