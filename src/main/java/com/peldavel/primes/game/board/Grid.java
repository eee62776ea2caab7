/*
 * A square board of size by size cells kept row-major in one array, with lookup by row and column,
 * single-step neighbors in the PuzzleBoard directions, and a clone that copies every cell.
 */
package com.peldavel.primes.game.board;

public class Grid implements Cloneable {
	
	private Cell[] cells;
	private int size = 0;

	public Grid(int size) {
		this.size = size;

		// Row r, column c lives at r * size + c, e.g. size 4, row 2, column 1 is index 9.
		cells = new Cell[size * size];

		for (int r = 0; r < size; r++) {
			for (int c = 0; c < size; c++) {
				Cell cell = new Cell(r, c);
				cells[(r * size) + c] = cell;
			}
		}
	}

	public int oppositeDirection(int direction) {
		switch (direction) {
		case PuzzleBoard.DIR_UP:
			return PuzzleBoard.DIR_DOWN;
		case PuzzleBoard.DIR_LEFT:
			return PuzzleBoard.DIR_RIGHT;
		case PuzzleBoard.DIR_RIGHT:
			return PuzzleBoard.DIR_LEFT;
		}

		// DOWN and any unknown value both map to UP.
		return PuzzleBoard.DIR_UP;
	}

	public Cell getCell(int row, int col) {
		return cells[size * row + col];
	}
	
	/**
	 * Returns null when the cell sits on the edge in that direction, when the cell is null, or
	 * when the direction is unknown.
	 */
	public Cell getNeighbor(Cell cell, int direction) {
		Cell neighbor = null;

		if (cell != null) {
			int row = cell.getRow();
			int col = cell.getCol();

			switch (direction) {
			case PuzzleBoard.DIR_UP:
				if (row != 0) {
					neighbor = cellAt(row - 1, col);
				}
				break;
			case PuzzleBoard.DIR_DOWN:
				if (row != (size - 1)) {
					neighbor = cellAt(row + 1, col);
				}
				break;
			case PuzzleBoard.DIR_LEFT:
				if (col != 0) {
					neighbor = cellAt(row, col - 1);
				}
				break;
			case PuzzleBoard.DIR_RIGHT:
				if (col != (size - 1)) {
					neighbor = cellAt(row, col + 1);
				}
				break;
			}
		}

		return neighbor;
	}

	public Cell[] getCells() {
		// Returns the backing array itself, so changes to its cells change this grid.
		return cells;
	}
	
	public Cell cellAt(int row, int col) {
		return getCell(row, col);
	}

	@Override
	public Object clone() {
		try {
			Grid copy = (Grid) super.clone();
			Cell[] clonedCells = new Cell[size * size];

			for (int r = 0; r < size; r++) {
				for (int c = 0; c < size; c++) {
					Cell cell = cells[(size * r) + c];
					Cell clone = (Cell) cell.clone();
					clonedCells[(size * r) + c] = clone;
				}
			}
			// super.clone shares the array, so the copy needs its own array of cloned cells to
			// change independently of the original.
			copy.cells = clonedCells;

			return copy;
		} catch (CloneNotSupportedException e) {
			throw (new Error("This should never happen!"));
		}
	}


}
