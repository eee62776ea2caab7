/*
 * Help page that hides the main board and shows four small boards in sequence. The first and third
 * carry left and right swipe hints, and the second and fourth carry arrows labelled "Removed".
 */
package com.peldavel.primes.help;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

import com.peldavel.primes.R;
import com.peldavel.primes.game.board.PuzzleBoard;

public class SameTilesHelpPage extends HelpPage {

	public SameTilesHelpPage(Context context) {
		super(context);
	}

	@Override
	protected void bindContent() {
		// INVISIBLE keeps the main board's layout space.
		mainBoard.setVisibility(View.INVISIBLE);
		showSmallBoards();
		smallBoardOne.set4x4Position("1,*1,1,1,1,0,2,0,1,3,1,*1,#0,#0,%0,1");
		smallBoardOne.setHint(PuzzleBoard.DIR_LEFT, "Swipe");
		smallBoardTwo.set4x4Position("1,*1,0,0,3,0,0,0,1,4,0,*1,#0,#0,%0,1");
		smallBoardThree.set4x4Position("1,*1,0,0,4,4,0,0,0,0,0,0,#0,#0,0,0");
		smallBoardThree.setHint(PuzzleBoard.DIR_RIGHT, "Swipe");
		// Unlike the first and third, the fourth board gets no swipe hint, only the arrows added
		// below.
		smallBoardFour.set4x4Position("0,0,0,%0,0,0,0,0,0,0,0,0,#0,#0,0,0");
		headingText.setText(getResources().getString(
				R.string.help_title_same_tiles));
		bodyText.setText(getResources().getString(R.string.help_text_same_tiles));

		smallBoardTwo.addArrow(createArrow(new Point(3, 0), new Point(2, 0),
				"Removed"));
		smallBoardFour.addArrow(createArrow(new Point(0, 0), new Point(1, 0),
				"Removed"));
		smallBoardFour.addArrow(createArrow(new Point(0, 1), new Point(1, 1),
				"Removed"));
		invalidate();
	}

}
