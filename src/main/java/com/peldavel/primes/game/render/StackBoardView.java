package com.peldavel.primes.game.render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.peldavel.primes.game.overlay.ArrowRenderer;
import com.peldavel.primes.game.model.PuzzleModel;

import java.util.Stack;

/**
 * Draws a board for each move in a stack, one tile per move, laid out left to right in a grid
 * `columns` wide.
 */
public class StackBoardView extends View {
	private PuzzleModel model;
	private Stack moves;
	private int renderedCount = 0;
	private PointF cursor;
	private int boardSize;
	private int columns;
	private int tileSize;
	private Point renderedSize;

	// Draws the current board into the next grid cell, then applies the move to the model.
	private void drawMove(Canvas canvas, int move) {
		// A tile is drawn only when the model has a pending update. Otherwise the move is still
		// applied below but takes no grid cell.
		if (model.hasPendingUpdate()) {
			Log.d("Screenshot", "Adding board with size "+boardSize+" with move " + move);
			ArrowRenderer ar = new ArrowRenderer(getContext(), tileSize, cursor);
			ar.setModel(model);
			ar.setMove(move, renderedCount + 1);
			ar.draw(canvas);
			// Moves the cursor to the start of the next row after every `columns` tiles. For
			// example, with 3 columns the cursor moves right after tiles 1 and 2, then wraps after
			// tile 3; with 1 column it wraps after every tile.
			if ((renderedCount + 1) % columns == 0) {
				cursor.y += tileSize;
				cursor.x = 0;
			} else {
				cursor.x += tileSize;
			}
			renderedCount++;
		}
		// Values of zero or below are drawn but never applied to the model.
		if (move > 0) {
			model.performAction(move);
		}
	}

	/**
	 * Columns depend on the move count: under 3 gives 1, 3 to 8 gives 2, more gives 3. For
	 * example, 600 px and 5 moves give 2 columns, 300 px tiles, 3 rows and a height of 900.
	 */
	public void setBoardSize(int size, int moveCount) {
		boardSize = size;
		if (moveCount < 3) {
			columns = 1;
		} else if (moveCount <=8) {
			columns = 2;
		} else {
			columns = 3;
		}
		tileSize = boardSize / columns;
		// Rounds up so a partly filled last row still gets its height.
		int numRows = (int) (Math.ceil((float)moveCount / columns));
		int height = numRows * tileSize;
		setLayoutParams(new ViewGroup.LayoutParams(size, height));
		requestLayout();
		// Set only here, so getRenderedSize returns null until this has run.
		renderedSize = new Point(boardSize, height);
	}

	public void setPuzzle(PuzzleModel model, Stack moves) {
		this.model = model;
		this.moves = moves;
		invalidate();
	}

	public Point getRenderedSize() {
		return renderedSize;
	}

	public StackBoardView(Context context) {
		this(context, null);
	}

	public StackBoardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (model == null) {
			return;
		}
		canvas.drawColor(getResources().getColor(android.R.color.white));

		// Created on the first draw and kept afterwards.
		if (cursor == null) {
			cursor = new PointF(0, 0);
		}
		if (moves != null) {
			for(Object move:moves) {
				drawMove(canvas, (Integer)move);
			}
		}
	}

}
