/*
 * Checks how the model counts moves and ends a level, using local broadcasts for the solved and
 * failed results. listen records the suffix of each result's action before every test, and move
 * plays one action as the board would, with the state check and then 300 ms of main-looper time so
 * a delayed result is posted. Every built-in level is played by its own marks and must end empty
 * within its limit with exactly one SOLVED result; the other tests cover uncounted moves, the move
 * limit and dead boards.
 */
package com.peldavel.primes.game.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.peldavel.primes.AppTest;
import com.peldavel.primes.game.LevelNames;
import com.peldavel.primes.game.board.PrimeBoard;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The model's counting and ending rules, and the built-in levels played by their solutions.
 */
public class PuzzleModelTest extends AppTest {
    private final List<String> results = new ArrayList<>();

    @Before
    public void listen() {
        IntentFilter filter = new IntentFilter("ModelAdapter.INTENT_SOLVED");
        filter.addAction("ModelAdapter.INTENT_FAILED");
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Keeps only "SOLVED" or "FAILED", so a whole test's results compare as one
                // comma-joined string.
                results.add(intent.getAction().substring("ModelAdapter.INTENT_".length()));
            }
        }, filter);
    }

    /** One move as the board plays it: the move, then the state check after its animation. */
    private void move(PuzzleModel model, int code) {
        model.performAction(code);
        model.takeTiles();
        model.checkState();
        // Advances the main looper's clock so results posted with a delay are delivered before the
        // next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void everyLevelIsSolvedByItsMarksWithinItsLimit() {
        LevelNames levels = new LevelNames();
        assertEquals(20, levels.getPuzzleCount());
        for (int i = 0; i < levels.getPuzzleCount(); i++) {
            PuzzleModel model = new PuzzleModel(app, levels.createPuzzle(i));
            int count = 0;
            // The level's marks are the action codes of its solution, replayed in order.
            for (Object mark : model.getStartState().getMarks()) {
                move(model, (Integer) mark);
                assertEquals("level " + (i + 1) + " move counted", ++count, model.getMoves());
            }
            assertTrue("level " + (i + 1), model.getPuzzle().isEmpty());
            assertTrue(model.getMoves() <= model.getMaxMoves());
            // Exactly one result, SOLVED, for each level; the list is cleared before the next
            // level.
            assertEquals("level " + (i + 1), "SOLVED", String.join(",", results));
            results.clear();
        }
    }

    @Test
    public void onlyMovesThatChangeTheBoardCountAndTheLimitFails() {
        PuzzleModel model = new PuzzleModel(app, PrimeBoard.fromString("3;3;0,*3,3,0,0,0,0,0,0;3"));
        String start = model.getPuzzle().toString();
        // Action 4 moves right, and the 3 cancelling into the prime 3 needs room to the right, but
        // this move leaves the board unchanged and is not counted.
        move(model, 4);
        assertEquals(0, model.getMoves());
        move(model, 2);
        move(model, 1);
        assertTrue(results.isEmpty());
        // The third counted move reaches the limit; it is played by hand so the results can be
        // checked before the looper runs.
        model.performAction(2);
        model.takeTiles();
        model.checkState();
        assertTrue("the failure waits 200 ms", results.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("FAILED", String.join(",", results));
        assertTrue(model.isFinished());
        // Once finished, further actions are not counted: moves stay at 3.
        move(model, 1);
        assertEquals(3, model.getMoves());
        // Playing changes only the current puzzle; the start state keeps its original text.
        assertEquals(start, model.getStartState().toString());
    }

    @Test
    public void deadBoardFailsBeforeTheLimit() {
        // Moving right leaves tiles no move can clear, so the model fails on the first move even
        // though the limit is not reached.
        PuzzleModel model = new PuzzleModel(app, PrimeBoard.fromString("3;5;0,0,0,5,3,0,*5,0,*3;24"));
        move(model, 4);
        assertEquals(1, model.getMoves());
        assertEquals("FAILED", String.join(",", results));
        assertFalse(model.getPuzzle().isEmpty());
    }
}
