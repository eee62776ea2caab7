/*
 * Shared state and move handling for puzzle boards: each of the four moves becomes a combine call
 * with a line step and a starting corner, and subclasses supply combine and evaluateState.
 * isUnsolvable is evaluateState(false). Recording must be on before a move for that move's history
 * to be kept.
 */
package com.peldavel.primes.game.board;

import java.util.Stack;

/**
 * Directions must stay distinct, since oppositeDirection and getNeighbor switch on them.
 */
public abstract class PuzzleBoard implements Cloneable {

	public static final int DIR_UP = 1;
	public static final int DIR_DOWN = 2;
	public static final int DIR_LEFT = 3;
	public static final int DIR_RIGHT = 4;

	protected Grid grid;
	protected Stack history;
	protected boolean recording = false;
	protected int size = 0;
	protected int difficulty = 0;
	protected int progress = 0;
	protected Stack marks;

	public Stack getMarks() {
		return marks;
	}

	public int getDifficulty() {
		return difficulty;
	}

	public int getProgress() {
		return progress;
	}

	public Stack getHistory() {
		return history;
	}

	public int getSize() {
		return size;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	/**
	 * Walks lines starting at corner, stepping in the lineStep direction; each line is scanned, and
	 * its tiles slide, in direction.
	 */
	public abstract void combine(int lineStep, int direction, Cell corner);
	public abstract boolean evaluateState(boolean ignoreHole);

	public PuzzleBoard(int size) {
		initGrid(size);
	}

	private void initGrid(int size) {
		this.size = size;
		grid = new Grid(size);
		marks = null;
	}

	public Grid getGrid() {
		return grid;
	}

	public void setRecording(boolean recording) {
		this.recording = recording;
	}

	public boolean isUnsolvable() {
		return evaluateState(false);
	}

	public void moveUp() {
		// Columns left to right, each scanned bottom-up; every move starts its lines on the side
		// the tiles move away from.
		combine(DIR_RIGHT, DIR_UP, grid.getCell(size - 1, 0));
	}

	public void moveDown() {
		// Columns left to right, each scanned top-down.
		combine(DIR_RIGHT, DIR_DOWN, grid.getCell(0, 0));
	}

	public void moveLeft() {
		// Rows top to bottom, each scanned right to left.
		combine(DIR_DOWN, DIR_LEFT, grid.getCell(0, size - 1));
	}

	public void moveRight() {
		// Rows top to bottom, each scanned left to right.
		combine(DIR_DOWN, DIR_RIGHT, grid.getCell(0, 0));
	}

	@Override
	public Object clone() {
		try {
			// super.clone shares the marks and the grid. The grid is replaced by a deep copy, and
			// history by a new stack holding the same snapshot objects, so pushes on one board
			// don't reach the other.
			PuzzleBoard copy = (PuzzleBoard) super.clone();
			Grid clonedGrid = (Grid) grid.clone();
			Stack historyCopy = new Stack();

			if (history != null) {
				historyCopy.addAll(history);
			}
			copy.history = historyCopy;
			copy.grid = clonedGrid;

			return copy;
		} catch (CloneNotSupportedException e) {
			throw (new Error("This should never happen!"));
		}
	}

}
