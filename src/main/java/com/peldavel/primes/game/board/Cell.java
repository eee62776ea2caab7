/*
 * A board cell with a fixed row and column, an integer value and a long set of flag bits;
 * PrimeBoard rewrites the value and flags as tiles move and merge, and clone gives field-for-field
 * snapshots for its history.
 */
package com.peldavel.primes.game.board;

public class Cell implements Cloneable {
	public static final long CELL_FLAG_PRIME = 1125899906842624L;
	public static final long CELL_FLAG_HOLE = 2251799813685248L;
	public static final long CELL_FLAG_SOURCE = 4503599627370496L;
	public static final long CELL_FLAG_TAKEN = 9007199254740992L;

	private int row = 0, col = 0, value = 0;
	
	private long flags = 0;

	public Cell(int row, int col) {
		super();
		this.row = row;
		this.col = col;
		flags = 0;
		value = 0;
	}
	
	public long getFlags() {
		return flags;
	}
	
	public void setValue(int value) {
		this.value = value;
	}

	public void setFlags(long flags) {
		this.flags = flags;
	}

	/**
	 * Equal only when row, column, value and flags all match; mergeCells treats such a pair as one
	 * cell and skips it. comparison must not be null.
	 */
	public boolean isSameAs(Cell comparison) {
		if (row != comparison.getRow())
			return false;

		if (col != comparison.getCol())
			return false;

		if (value != comparison.getValue())
			return false;

		if (flags != comparison.getFlags())
			return false;

		return true;
	}

	public void clearFlags() {
		flags = 0;
	}

	public boolean hasFlag(long flag) {
		// True only when every bit of the mask is set, so a zero mask always matches.
		return ((flags & flag) == flag);
	}

	public boolean isSamePosition(Cell comparison) {
		if (row != comparison.getRow())
			return false;

		if (col != comparison.getCol())
			return false;

		return true;
	}

	public int getRow() {
		return row;
	}

	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw (new Error("This should never happen!"));
		}
	}

	public int getCol() {
		return col;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Zero and negative values both count as empty.
	 */
	public boolean hasValue() {
		if (value > 0)
			return true;

		return false;
	}

	@Override
	public String toString() {
		// Column comes first, e.g. row 1, column 2 gives "2x1".
		return col + "x" + row;
	}
}
