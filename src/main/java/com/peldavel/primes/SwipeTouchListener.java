/*
 * The board fragment holds the swipe state (threshold, start point, armed flag), so this listener
 * keeps nothing of its own between events. A drag arms on ACTION_DOWN and fires at most one
 * applyMove once it passes the threshold. It then stays disarmed until the next ACTION_DOWN.
 */
package com.peldavel.primes;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.peldavel.primes.game.board.PuzzleBoard;

/**
 * Turns one drag on the board into at most one move, sent as a PuzzleBoard direction.
 */
class SwipeTouchListener implements View.OnTouchListener {
  final BoardFragment fragment;

  final View boardView;

  SwipeTouchListener(BoardFragment fragment, View boardView) {
    this.fragment = fragment;
    this.boardView = boardView;
  }

  @Override public boolean onTouch(View view, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // A swipe has to travel more than 5% of the board width
        fragment.swipeThreshold = boardView.getWidth() / 20;
        // Deltas below are measured from this start point, not from the previous move. The width
        // divided by 20 is integer division, so a 1080-pixel board needs more than 54 pixels of
        // travel.
        fragment.touchPoint = new PointF(event.getX(), event.getY());
        fragment.swipeArmed = true;
        // Returning true claims the gesture, so the later MOVE events come to this listener.
        return true;
      case MotionEvent.ACTION_MOVE:
        if (fragment.swipeArmed) {
          float xDelta = event.getX() - fragment.touchPoint.x;
          float yDelta = event.getY() - fragment.touchPoint.y;
          // Only the larger of the two deltas is tested, so a diagonal drag of 40 by 60 with a
          // threshold of 54 fires.
          if (Math.max(Math.abs(xDelta), Math.abs(yDelta)) > fragment.swipeThreshold) {
            fragment.swipeArmed = false;

            // Swipe is beyond threshold
            if (Math.abs(xDelta) > Math.abs(yDelta)) {
              if (xDelta > 0) {
                fragment.applyMove(PuzzleBoard.DIR_RIGHT);
              } else {
                fragment.applyMove(PuzzleBoard.DIR_LEFT);
              }
            } else {
              if (yDelta > 0) {
                fragment.applyMove(PuzzleBoard.DIR_DOWN);
              } else {
                fragment.applyMove(PuzzleBoard.DIR_UP);
              }
            }
          }

          return true;
        }
        // A MOVE after the move has fired, and UP or any other action, is not consumed.
        break;
    }
    
    return false;
  }
}
