/*
 * Sets up a help page that hides the main board and shows four small 4x4 boards, each loaded from
 * a comma-separated position string. It then sets the heading and body text from string resources,
 * adds swipe hints on boards one and three and labelled arrows on boards two and four, and finally
 * invalidates the page so it redraws.
 */
package com.peldavel.primes.help;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

import com.peldavel.primes.R;
import com.peldavel.primes.game.board.PuzzleBoard;

public class GreenTileHelp extends HelpPage {

    public GreenTileHelp(Context context) {
        super(context);
    }

    @Override
    protected void bindContent() {

        mainBoard.setVisibility(View.INVISIBLE);
        showSmallBoards();

        // Boards one and three get the same position string; only their hint directions differ, up
        // for one and left for three.
        smallBoardOne.set4x4Position("0,1,2,0,1,0,*3,3,0,3,0,4,1,0,4,0");
        smallBoardTwo.set4x4Position("0,4,2,0,0,0,*3,7,0,0,4,0,0,0,0,0");
        smallBoardThree.set4x4Position("0,1,2,0,1,0,*3,3,0,3,0,4,1,0,4,0");
        smallBoardFour.set4x4Position("0,3,0,0,1,0,0,0,0,7,0,0,5,0,0,0");

        headingText.setText(getResources().getString(R.string.help_title_green_tile));
        bodyText.setText(getResources().getString(R.string.help_text_green_tile));

        smallBoardOne.setHint(PuzzleBoard.DIR_UP, "Swipe");
        smallBoardThree.setHint(PuzzleBoard.DIR_LEFT, "Swipe");
        smallBoardTwo.addArrow(createArrow(new Point(2, 3), new Point(2, 2), "No merge"));
        smallBoardFour.addArrow(createArrow(new Point(3, 1), new Point(2, 1), "Removed"));

        invalidate();
    }


}
