/*
 * Help page that hides the main board and shows two small 4x4 boards: the first has a left swipe
 * hint, and the second has arrows labelled "1+2" and "3+1".
 */
package com.peldavel.primes.help;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

import com.peldavel.primes.R;
import com.peldavel.primes.game.board.PuzzleBoard;

public class DifferentTilesHelpPage extends HelpPage {

	public DifferentTilesHelpPage(Context context) {
		super(context);
	}

	@Override
	protected void bindContent() {

		// INVISIBLE rather than GONE, so the main board keeps its space in the layout.
		mainBoard.setVisibility(View.INVISIBLE);
		showSmallBoards();

		smallBoardOne.set4x4Position("1,*1,1,1,1,0,2,0,1,3,1,*1,#0,#0,%0,1");
		smallBoardTwo.set4x4Position("1,*1,0,0,3,0,0,0,1,4,0,*1,#0,#0,%0,1");

		headingText.setText(getResources().getString(R.string.help_title_different_tiles));
		bodyText.setText(getResources().getString(R.string.help_text_different_tiles));

		smallBoardOne.setHint(PuzzleBoard.DIR_LEFT, "Swipe");

		smallBoardTwo.addArrow(createArrow(new Point(2, 1), new Point(0, 1), "1+2"));
		smallBoardTwo.addArrow(createArrow(new Point(2, 2), new Point(1, 2), "3+1"));

		invalidate();
	}

}
