/*
 * Help page with two small boards: the first holds a few tiles and a right swipe hint, the second
 * has only '#' cells left and carries arrows labelled "Puzzle" and "solved".
 */
package com.peldavel.primes.help;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

import com.peldavel.primes.R;
import com.peldavel.primes.game.board.PuzzleBoard;

public class FinishLevelHelpPage extends HelpPage {

	public FinishLevelHelpPage(Context context) {
		super(context);
	}

	@Override
	protected void bindContent() {
		// Hidden but still taking its layout space, unlike GONE.
		mainBoard.setVisibility(View.INVISIBLE);
		showSmallBoards();

		smallBoardOne.set4x4Position("1,*1,0,0,4,4,0,0,0,0,0,0,#0,#0,0,0");
		smallBoardTwo.set4x4Position("0,0,0,0,0,0,0,0,0,0,0,0,#0,#0,0,0");

		headingText.setText(getResources().getString(
				R.string.help_title_finish_level));
		bodyText.setText(getResources().getString(
				R.string.help_text_finish_level));

		smallBoardOne.setHint(PuzzleBoard.DIR_RIGHT, "Swipe");

		smallBoardTwo.addArrow(createArrow(new Point(0, 0), new Point(1, 0),
				"Puzzle"));
		smallBoardTwo.addArrow(createArrow(new Point(0, 1), new Point(1, 1),
				"solved"));

		invalidate();
	}

}
