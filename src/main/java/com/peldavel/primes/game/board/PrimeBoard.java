/*
 * Applies the puzzle rules to a Grid. combine slides each source or taken tile along a line until
 * a number, hole, taken cell or edge stops it, and mergeCells then moves, adds or cancels the
 * values. evaluateState reports whether the remaining numbers are stuck. While recording is on,
 * each combine starts a new history stack that mergeCells fills with cell snapshots.
 * loadFromString and toString read and write a "size;difficulty;cells;marks;progress" text, and
 * fromString builds a board from it.
 */
package com.peldavel.primes.game.board;

import java.util.Iterator;
import java.util.Stack;

public class PrimeBoard extends PuzzleBoard {

	public PrimeBoard(int size) {
		super(size);
		initGrid(size);
	}

	/**
	 * Drops the marks and swaps in a fresh empty grid; history, difficulty and progress keep their
	 * values.
	 */
	private void initGrid(int size) {
		this.size = size;
		grid = new Grid(size);
		marks = null;
	}

	@Override
	public Grid getGrid() {
		return grid;
	}

	@Override
	public void combine(int lineStep, int direction, Cell corner) {
		Cell from = null;
		Cell to = null;

		if (recording) {
			// Each combine replaces history, so it holds only this move's snapshots.
			history = new Stack();
		}

		do {
			// Lines start at the corner and advance by lineStep until the corner leaves the grid;
			// each line is scanned in direction.
			from = grid.cellAt(corner.getRow(), corner.getCol());

			do {
				// Only source or taken cells move; empty, hole and prime cells are stepped over.
				if (from.hasFlag(Cell.CELL_FLAG_SOURCE) || from.hasFlag(Cell.CELL_FLAG_TAKEN)) {
					to = grid.getNeighbor(from, direction);
					boolean merged = false;

					if (to != null) {
						do {
							if (to.hasValue()) {
								// A taken tile never joins a number; it stops in the cell just
								// before it, e.g. moving right from column 0 toward a number in
								// column 3, it lands in column 2.
								if (from.hasFlag(Cell.CELL_FLAG_TAKEN)) {
									mergeCells(from, grid.getNeighbor(to, grid.oppositeDirection(direction)));
									merged = true;
								} else if (to.hasFlag(Cell.CELL_FLAG_PRIME)) {
									if (from.getValue() == to.getValue()) {
										mergeCells(from, to);
										merged = true;
									} else {
										mergeCells(from, grid.getNeighbor(to, grid.oppositeDirection(direction)));
										merged = true;
									}
								} else {
									mergeCells(from, to);
									merged = true;
								}
								break;
							} else if (to.hasFlag(Cell.CELL_FLAG_HOLE)
									|| to.hasFlag(Cell.CELL_FLAG_TAKEN)) {
								mergeCells(from, grid.getNeighbor(to, grid.oppositeDirection(direction)));
								merged = true;
								break;
							} else {
								Cell temp = to;
								to = grid.getNeighbor(to, direction);

								// The edge was reached over empty cells, so the tile goes to the
								// last empty cell on the line.
								if (to == null) {
									to = temp;
									break;
								}
							}
						} while (true);

						if (!merged) {
							mergeCells(from, to);
						}
					}
					// continue scanning from the cell the move ended on
					from = to;
				}
				// When from sits on the edge, to was null and getNeighbor(null) returns null,
				// ending the line.
				from = grid.getNeighbor(from, direction);
			} while (from != null);

			corner = grid.getNeighbor(corner, lineStep);
		} while (corner != null);
	}

	public void mergeCells(Cell from, Cell to) {
		// A null on either side is ignored.
		if (from == null || to == null) {
			return;
		}

		// Moving a cell onto itself changes nothing and records nothing.
		if (from.isSameAs(to)) {
			return; // no need to merge
		}

		// Snapshot of the target before the change, pushed later only if it held a number.
		Cell oldValue = recording ? (Cell) to.clone() : null;

		// Equal values cancel: 3 onto 3 leaves both cells 0 with no flags. When both are 0, as
		// when a taken tile enters an empty cell, the target takes the mover's flags instead, so
		// the tile moves.
		if (from.getValue() == to.getValue()) {
			// the from and to cell are same number
			if (recording) {
				history.push(from.clone());
			}

			if (from.getValue() > 0) {
				from.clearFlags();
				to.clearFlags();
			} else {
				to.setFlags(from.getFlags());
				from.clearFlags();
			}

			from.setValue(0);
			to.setValue(0);

			if (recording) {
				history.push(to.clone());
			}

		} else {
			if (recording) {
				history.push(from.clone());
			}

			// Unequal values add, e.g. 2 onto 5 gives 7, or 4 onto an empty cell moves the 4; the
			// target's own flags are replaced.
			to.setValue(to.getValue() + from.getValue());
			to.setFlags(from.getFlags()); // carry the flags of 'from' over to 'to'
			from.setValue(0);
			from.clearFlags();

			if (recording) {
				history.push(to.clone());
			}
		}

		// Each merge pushes from-before and to-after. When the target held a number, it also
		// pushes to-before and to-after again, so it records 2 or 4 snapshots.
		if (recording) {
			// the target had a number before the merge, record it as well
			if (oldValue != null) {
				if (oldValue.getValue() > 0) {
					history.push(oldValue);
					history.push(to.clone());
				}
			}
		}
	}

	@Override
	public boolean evaluateState(boolean ignoreHole) {
		boolean result = false;
		Cell cell = null;
		int occupied = 0;
		int lastNumber = 0;
		int firstNumber = 0;
		int primeCount = 0;
		int regularCount = 0;

		// Counts numbered cells by kind and keeps the first two values in row-major order; later
		// values are not kept.
		for (int row = 0; row < size; row++) {
			for (int col = 0; col < size; col++) {
				cell = grid.getCell(row, col);
				if (cell.getValue() > 0) {
					if (cell.hasFlag(Cell.CELL_FLAG_PRIME)) {
						primeCount++;
					} else {
						regularCount++;
					}
					occupied++;
					if (occupied == 1) {
						firstNumber = cell.getValue();
					} else if (occupied == 2) {
						lastNumber = cell.getValue();
					}
				}
			}
		}

		// True when primes outnumber regular numbers, when one number is left, or when two
		// different numbers are left, e.g. 3 and 5 give true, 3 and 3 give false; an empty board
		// gives false.
		if (primeCount > regularCount) {
			result = true; // more prime cells than regular cells left
		} else {
			if (occupied == 1) {
				result = true; // only one?
			} else if (occupied == 2) {
				// two numbers left and have different numbers?
				result = firstNumber != lastNumber;
			}
		}

		return result;
	}

	public void loadFromString(String boardState) {
		String[] cmds = boardState.split(";");

		// Fields are size, difficulty, cells, then optional marks and progress, e.g.
		// "2;1;*3,#0,5,0;12;0". Fewer than size*size cell entries throws
		// ArrayIndexOutOfBoundsException.
		initGrid(Integer.parseInt(cmds[0]));
		difficulty = Integer.parseInt(cmds[1]);

		String[] states = cmds[2].split(",");
		int index = 0;

		for (int row = 0; row < size; row++) {
			for (int col = 0; col < size; col++) {
				String state = states[index++];
				Cell cell = grid.getCell(row, col);

				// Only the first character picks the kind. A plain 0 leaves the cell empty, and a
				// plain positive number becomes a source cell.
				if (state.startsWith("*")) {
					cell.setFlags(Cell.CELL_FLAG_PRIME);
					cell.setValue(Integer.parseInt(state.substring(1)));
				} else if (state.startsWith("#")) {
					cell.setFlags(Cell.CELL_FLAG_HOLE);
					cell.setValue(0);
				} else if (state.startsWith("%")) {
					cell.setFlags(Cell.CELL_FLAG_TAKEN);
					cell.setValue(0);
				} else {
					int value = Integer.parseInt(state);
					if (value > 0) {
						cell.setFlags(Cell.CELL_FLAG_SOURCE);
						cell.setValue(value);
					}
				}

			}
		}

		if (cmds.length > 3) {
			if (cmds[3].length() > 0) {
				marks = new Stack();
				// Reads one digit per mark, so marks above 9 do not survive toString and back; a
				// non-digit throws NumberFormatException.
				for (int i = 0; i < cmds[3].length(); i++) {
					marks.push(Integer.parseInt("" + cmds[3].charAt(i)));
				}
			}
		}

		if (cmds.length > 4) {
			if (cmds[4].length() > 0) {
				setProgress(Integer.parseInt(cmds[4]));
			}
		}
	}

	public boolean isEmpty() {
		for (int row = 0; row < size; row++) {
			for (int col = 0; col < size; col++) {
				if (grid.getCell(row, col).getValue() > 0) {
					return false;
				}
			}
		}
		// A size 0 board counts as empty.
		return true;
	}

	@Override
	public String toString() {
		String value = "";
		Cell cell = null;

		value += size + ";";
		value += difficulty + ";";

		for (int row = 0; row < size; row++) {
			for (int col = 0; col < size; col++) {
				if (row != 0 || col != 0) {
					value += ","; // don't put comma on the top-left cell
				}
				// Source cells get no prefix; loadFromString restores that flag from a positive
				// plain number. A cell with several of the flags below gets several prefixes, but
				// loading reads only the first.
				cell = grid.getCell(row, col);

				// serialize values
				if (cell.hasFlag(Cell.CELL_FLAG_PRIME)) {
					value += "*"; // prime cell
				}
				if (cell.hasFlag(Cell.CELL_FLAG_HOLE)) {
					value += "#"; // hole
				}
				if (cell.hasFlag(Cell.CELL_FLAG_TAKEN)) {
					value += "%"; // taken
				}
				value += cell.getValue();
			}
		}

		value += ";";
		if (marks != null) {
			// Stack iteration runs from the bottom, matching the order in which loadFromString
			// pushes.
			for (Iterator iterator = marks.iterator(); iterator.hasNext();) {
				Integer mark = (Integer) iterator.next();
				value += mark;
			}
		}

		value += ";" + getProgress();

		return value;
	}

	public static PrimeBoard fromString(String boardState) {
		// Starts at size 0; loadFromString then replaces the grid and marks.
		PrimeBoard board = new PrimeBoard(0);
		board.loadFromString(boardState);

		return board;
	}
}
