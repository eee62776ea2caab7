/*
 * Checks the board's rules through its text form: a board is built from a size;difficulty;cells
 * string, moved, and read back with toString. Single-row tests use a 3x3 board with the row given
 * and the other six cells empty, moved left or right. Further tests cover column moves, dead-board
 * detection through evaluateState, and that the full text form with marks and a trailing field
 * reads back unchanged.
 */
package com.peldavel.primes.game.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

/**
 * The board's rules: how tiles slide, merge and cancel, when a board is dead, and its text form.
 */
public class PrimeBoardTest {

    /** The first row of a 3x3 board after one move from "row,0,0,0,0,0,0". */
    private static String rowAfter(String row, int move) {
        // Six zeros fill the second and third rows, so the row given is the board's first row and
        // the only one with tiles.
        PrimeBoard board = PrimeBoard.fromString("3;9;" + row + ",0,0,0,0,0,0");
        board.setRecording(true);
        // Code 3 moves left and 4 right; any other code leaves the board as built.
        switch (move) {
            case 3:
                board.moveLeft();
                break;
            case 4:
                board.moveRight();
                break;
        }
        // The third semicolon field is the cells in row-major order; the first three are the first
        // row.
        return String.join(",", Arrays.copyOf(board.toString().split(";")[2].split(","), 3));
    }

    @Test
    public void tilesSlideMergeCancelAndStop() {
        assertEquals("slides to the edge", "0,0,3", rowAfter("3,0,0", 4));
        assertEquals("slides left to the edge", "3,0,0", rowAfter("0,0,3", 3));
        // Sliding right, 1 meets 2 and they add to 3, which stops in the middle because the first
        // tile went into the second.
        assertEquals("adds into a different number", "0,3,0", rowAfter("1,2,0", 4));
        assertEquals("equal numbers cancel", "0,0,0", rowAfter("2,2,0", 4));
        assertEquals("cancels into an equal prime", "0,0,0", rowAfter("3,*3,0", 4));
        assertEquals("stops before a different prime", "2,*3,0", rowAfter("2,*3,0", 4));
        assertEquals("stops before a hole", "0,3,#0", rowAfter("3,0,#0", 4));
        assertEquals("stops before a taken cell", "0,3,%0", rowAfter("3,0,%0", 4));
        // The taken cell slides like a tile and stops next to the 3 at the edge.
        assertEquals("a taken cell rolls and stops before a number", "0,%0,3", rowAfter("%0,0,3", 4));
    }

    @Test
    public void upAndDownMoveAlongColumns() {
        // Index 6 in row-major order is row 2, column 0, so getCell takes the row first.
        PrimeBoard board = PrimeBoard.fromString("3;9;0,0,0,0,0,0,5,0,0");
        board.moveUp();
        assertEquals(5, board.getGrid().getCell(0, 0).getValue());
        board.moveDown();
        assertEquals(5, board.getGrid().getCell(2, 0).getValue());
    }

    @Test
    public void deadBoardsAreTold() {
        // evaluateState(false) returns true for a board that can no longer be cleared.
        assertTrue("more primes than tiles", PrimeBoard.fromString("3;9;*2,*3,5,0,0,0,0,0,0").evaluateState(false));
        assertTrue("one number left", PrimeBoard.fromString("3;9;*2,0,0,0,0,0,0,0,0").evaluateState(false));
        assertTrue("two different numbers", PrimeBoard.fromString("3;9;*2,0,3,0,0,0,0,0,0").evaluateState(false));
        assertFalse("two equal numbers", PrimeBoard.fromString("3;9;*3,0,3,0,0,0,0,0,0").evaluateState(false));
        // An empty board is not dead; it is the solved case.
        assertFalse("empty", PrimeBoard.fromString("3;9;0,0,0,0,0,0,0,0,0").evaluateState(false));
    }

    @Test
    public void textFormReadsBackTheSameBoard() {
        // Fields are size 3, difficulty 5, nine cells, the marks 2413 and a last field 0; prefixes
        // mark cells as prime, hole or taken.
        String level = "3;5;0,*3,3,#0,%0,0,12,0,0;2413;0";
        PrimeBoard board = PrimeBoard.fromString(level);
        assertEquals(level, board.toString());
        assertEquals(3, board.getSize());
        assertEquals(5, board.getDifficulty());
        assertEquals(4, board.getMarks().size());
        // Cell (1, 1) is row-major index 4, the "%0" in the cell list, so it carries the taken
        // flag.
        assertTrue(board.getGrid().getCell(1, 1).hasFlag(Cell.CELL_FLAG_TAKEN));
    }
}
