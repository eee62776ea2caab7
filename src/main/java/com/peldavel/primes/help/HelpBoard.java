/*
 * View that draws one small puzzle position through a lazily created arrow renderer; positions,
 * hints and arrows are all handed to that renderer.
 */
package com.peldavel.primes.help;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.peldavel.primes.game.board.PrimeBoard;
import com.peldavel.primes.game.overlay.Arrow;
import com.peldavel.primes.game.overlay.ArrowRenderer;
import com.peldavel.primes.game.model.PuzzleModel;

public class HelpBoard extends View {
	private ArrowRenderer board;

	public HelpBoard(Context context) {
		this(context, null);
	}

	public HelpBoard(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected PuzzleModel createModel(String positionString) {
		// Callers pass only the sixteen cells; the 4;4 dimensions and the trailing field are fixed
		// here.
		PrimeBoard puzzleboard = PrimeBoard.fromString("4;4;" + positionString + ";1111");
		return new PuzzleModel(getContext(), puzzleboard);
	}

	public void setHint(int direction, String hint) {
		getBoard().setMove(direction, 0);
		if (hint != null) {
			getBoard().setText(hint);
		}
	}

	public void addArrow(Arrow arrow) {
		getBoard().addArrow(arrow);
	}

	public ArrowRenderer getBoard() {
		if (board == null) {
			// Reads layout params, so the view needs them (as when inflated) before the first
			// setter call; the smaller of width and height becomes the renderer size.
			int size = Math.min(getLayoutParams().width, getLayoutParams().height);
			board = new ArrowRenderer(getContext(), size, null);
		}
		return board;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn until a setter has created the renderer.
		if (board != null) {
			getBoard().draw(canvas);
		}
	}

	public void set4x4Position(String positionString) {
		getBoard().setModel(createModel(positionString));
	}

	public void setFull4x4Position(String levelString) {
		PrimeBoard puzzleboard = PrimeBoard.fromString(levelString);
		getBoard().setModel(new PuzzleModel(getContext(), puzzleboard));
	}
}
