/*
 * First help page. It hides the main board and steps through four small boards: three carry swipe
 * hints (left, up, right) and the last has two "Finish" arrows. It also sets the heading, body and
 * below-board text.
 */
package com.peldavel.primes.help;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

import com.peldavel.primes.R;
import com.peldavel.primes.game.board.PuzzleBoard;

public class GoalHelpPage extends HelpPage {

	public GoalHelpPage(Context context) {
		super(context);
	}

	@Override
	protected void bindContent() {

		// GONE, unlike the INVISIBLE used by the other pages, so the main board frees its layout
		// space.
		mainBoard.setVisibility(View.GONE);
		showSmallBoards();
		smallBoardOne.set4x4Position("1,*1,1,1,1,0,2,0,1,3,1,*1,#0,#0,%0,1");
		smallBoardOne.setHint(PuzzleBoard.DIR_LEFT, "Swipe");
		smallBoardTwo.set4x4Position("1,*1,0,0,3,0,0,0,1,4,0,*1,#0,#0,%0,1");
		smallBoardTwo.setHint(PuzzleBoard.DIR_UP, "Swipe");
		smallBoardThree.set4x4Position("1,*1,0,0,4,4,0,0,0,0,0,0,#0,#0,0,0");
		smallBoardThree.setHint(PuzzleBoard.DIR_RIGHT, "Swipe");
		smallBoardFour.set4x4Position("0,0,0,%0,0,0,0,0,0,0,0,0,#0,#0,0,0");

		smallBoardFour.addArrow(createArrow(new Point(0, 0), new Point(1, 0),
				"Finish"));
		smallBoardFour.addArrow(createArrow(new Point(0, 1), new Point(1, 1),
				"Finish"));

		headingText.setText(getResources().getString(
				R.string.help_title_goal_of_game));
		bodyText.setText(getResources().getString(R.string.help_text_goal_of_game));
		// No other page here sets the below-board text.
		belowBoardText.setText(getResources().getString(
				R.string.help_subtext_goal_of_game));

		invalidate();
		mainBoard.invalidate();
	}

}
