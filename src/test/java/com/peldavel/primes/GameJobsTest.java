/*
 * Robolectric tests of gameplay, driven through Host. Each test starts the activity at a level,
 * swipes or clicks as a player would, and then checks the shown text, the board fragment's model
 * and move history, and the stored progress. The play strings are move codes: 1 up, 2 down, 3
 * left, 4 right. Every Host action waits for the board's animation to settle, so the assertions
 * see finished results.
 */
package com.peldavel.primes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;

import com.peldavel.primes.data.AttemptStore;
import com.peldavel.primes.data.AttemptsDbHelper;
import com.peldavel.primes.floatingscore.FloatingScore;
import com.peldavel.primes.game.LevelNames;
import com.peldavel.primes.points.EarnedPoints;
import com.peldavel.primes.points.HintBudget;
import com.peldavel.primes.settings.GameProgressPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The jobs of playing: launch, help, swipes, solving, failing, attempts, autoplay, hints, the end
 * of the game, and a game kept across activities.
 */
public class GameJobsTest extends AppTest {

    @Test
    public void launchShowsLevelOneWithHelpOverIt() {
        // With no stored progress, launch lands on index 0, shown as level 1 with a limit of 4
        // moves. The help overlay is visible because the rules have not been learned yet.
        host.launch();
        assertEquals("Level 1 of 20", host.text(R.id.level));
        assertEquals("Moves: 0 / 4", host.text(R.id.moves));
        assertTrue(host.shown(R.id.help_fragment_container));
    }

    @Test
    public void helpPagesCloseMarkRulesLearnedAndHelpButtonReopensOnPageOne() {
        host.launch();
        ViewPager pager = (ViewPager) host.activity.findViewById(R.id.help_view_pager);
        assertEquals(8, pager.getAdapter().getCount());
        assertTrue(pager.getChildAt(0).findViewById(R.id.small_board_container).isShown());
        // Seven Next clicks go from page 1 to page 8.
        for (int page = 2; page <= 8; page++) {
            host.click("btn_next");
        }
        assertEquals("8 / 8", host.text(R.id.txt_current_page));
        host.click("btn_previous");
        assertEquals("7 / 8", host.text(R.id.txt_current_page));
        host.click("btn_next");
        host.click("btn_next");
        // The test returns to page 8, and one more Next past the last page closes help and records
        // the rules as learned.
        assertFalse(host.shown(R.id.help_fragment_container));
        assertTrue(GameProgressPrefs.getInstance(app).hasLearnedRules());
        host.click("btn_help");
        assertTrue(host.shown(R.id.help_fragment_container));
        assertEquals("1 / 8", host.text(R.id.txt_current_page));
        host.click("btn_close");
        assertFalse(host.shown(R.id.help_fragment_container));
        host.click("btn_help");
        // The back press also closes help after it has been reopened.
        host.activity.onBackPressed();
        assertFalse(host.shown(R.id.help_fragment_container));
        // The learned flag persists in preferences, so help stays closed in the new activity.
        host.relaunch();
        assertFalse(host.shown(R.id.help_fragment_container));
    }

    @Test
    public void swipesMoveTilesCountMovesAndCancelEqualNumbersIntoPrimes() {
        host.startAt(0);
        BoardFragment board = host.fragment();
        // This board does not accept a right swipe, so the move counter stays at 0 and the move is
        // never recorded.
        host.swipe("right");
        assertEquals("Moves: 0 / 4", host.text(R.id.moves));
        host.swipe("down");
        assertEquals(3, board.puzzleModel.getPuzzle().getGrid().getCell(2, 2).getValue());
        assertEquals("Moves: 1 / 4", host.text(R.id.moves));
        // Up then left, after the earlier down, empty the board. The history is 2, 1, 3, with no
        // entry for the rejected right swipe.
        host.play("13");
        assertTrue(board.puzzleModel.getPuzzle().isEmpty());
        assertEquals(Arrays.asList(2, 1, 3), board.moveHistory);
    }

    @Test
    public void solvingShowsAttemptsAwardsPointsAndNextGoesOn() {
        host.startAt(1);
        List<String> scores = new ArrayList<>();
        // Captures the floating-score broadcasts so the text of the awarded points can be checked.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                scores.add(((FloatingScore.Score) intent.getParcelableExtra(
                        "FloatingScoreHandler.EXTRA_FLOATING_SCORE")).getText());
            }
        }, new IntentFilter("FloatingScoreHandler.INTENT_SHOW_FLOATING_SCORE"));
        // Down then right solves level index 1 on its first attempt.
        host.play("24");
        assertTrue(host.shown(R.id.puzzle_solved_container));
        assertEquals("Solved on the first try!", host.text(R.id.attempts_on_solved));
        assertEquals("Average attempts: 1.0", host.text(R.id.average_attempts));
        assertEquals(Arrays.asList("+1 MP"), scores);
        // The one mind point just earned leaves one hint available.
        assertEquals(1, HintBudget.getInstance(app).getAvailable());
        host.click("btn_next_puzzle");
        // Next moves the index from 1 to 2, which is shown as level 3.
        assertEquals("Level 3 of 20", host.text(R.id.level));
    }

    @Test
    public void runningOutOfMovesFailsAndRetryOrRestartStartsAgain() {
        host.startAt(0);
        host.swipe("down");
        // The down swipe began attempt 1. Restart sets the move counter back to 0, and the next
        // accepted move counts as a new attempt.
        host.click("btn_restart");
        assertEquals("Moves: 0 / 4", host.text(R.id.moves));
        // Down, up, down, up use all 4 moves without clearing the board, so the puzzle fails on
        // attempt 2.
        host.play("2121");
        assertTrue(host.shown(R.id.puzzle_failed_container));
        assertEquals("Attempts: 2", host.text(R.id.attempts));
        host.click("btn_retry");
        assertFalse(host.shown(R.id.puzzle_failed_container));
        // After retry, a single left swipe solves level 1, on attempt 3.
        host.swipe("left");
        assertEquals("Attempts: 3", host.text(R.id.attempts_on_solved));
    }

    @Test
    public void firstAcceptedMoveRecordsAnAttemptAndSolvingMarksIt() {
        host.startAt(0);
        AttemptStore store = new AttemptStore(app);
        host.play("21");
        // Attempt counts are stored asynchronously, so the test polls instead of asserting at
        // once.
        Host.await(() -> store.getAttempts(0) == 1);
        host.click("btn_restart");
        host.swipe("left");
        Host.await(() -> store.getAttempts(0) == 2);
        // Only puzzle 0 has attempts, 2 of them, so the average is 2.0.
        assertEquals("2.0", store.averageAttempts());
        // The solved table has one row, from the left-swipe solve; the failed first attempt added
        // none.
        Cursor solved = AttemptsDbHelper.getInstance(app).getReadableDatabase()
                .rawQuery("select puzzle_index from puzzle_solved", null);
        assertEquals(1, solved.getCount());
        solved.close();
    }

    @Test
    public void autoplayPlaysTheStoredSolution() {
        host.startAt(1);
        host.click("btn_autoplay");
        // Each autoplay click plays one stored move. The first is down (code 2), and the second
        // completes the level.
        assertEquals(Arrays.asList(2), host.fragment().moveHistory);
        host.click("btn_autoplay");
        assertTrue(host.shown(R.id.puzzle_solved_container));
    }

    @Test
    public void mindPointHintPlaysTheNextMoveOrNamesTheFirstWrongOne() {
        host.startAt(4);
        // Level index 4 has no autoplay button.
        assertFalse(host.shown(R.id.btn_autoplay));
        host.click("btn_use_mind_points");
        // With no points, the hint button only shows a toast.
        assertEquals("Not enough mind points.", ShadowToast.getTextOfLatestToast());
        EarnedPoints.getInstance(app).setValue(app, "10");
        host.click("btn_use_mind_points");
        assertEquals("Spend 2 mind points on a hint?", host.text(R.id.label_confirm_mind_points));
        // The confirm label asks for 2 points, and available hints go from 10 to 8.
        host.click("btn_confirm_mind_point_use");
        // The first hint plays the next solution move, left.
        assertEquals(Arrays.asList(3), host.fragment().moveHistory);
        assertEquals(8, HintBudget.getInstance(app).getAvailable());
        host.swipe("down");
        host.click("btn_use_mind_points");
        host.click("btn_confirm_mind_point_use");
        // After a down swipe that does not follow the solution, the second hint names the wrong
        // move instead of playing one. The history stays at two moves, and available hints drop
        // from 8 to 4.
        assertEquals("Your second move was wrong.", host.text(R.id.mind_point_wrong_move_label));
        assertEquals(2, host.fragment().moveHistory.size());
        assertEquals(4, HintBudget.getInstance(app).getAvailable());
    }

    /** Plays the last level's solution. */
    static void solveLastLevel(Host host) {
        host.startAt(19);
        StringBuilder marks = new StringBuilder();
        // The puzzle's marks are joined as move codes, so each must be a digit from 1 to 4, as
        // play expects.
        for (Object mark : new LevelNames().createPuzzle(19).getMarks()) {
            marks.append(mark);
        }
        host.play(marks.toString());
    }

    @Test
    public void solvingTheLastLevelShowsAllSolvedAndStartFromScratchResets() {
        solveLastLevel(host);
        assertTrue(host.shown(R.id.all_puzzles_solved_container));
        assertEquals("Average attempts: 1.0", host.text(R.id.average_attempts_all_solved));
        // The second share button appears only after two seconds of main-looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(host.shown(R.id.btn_share_all_solved2));
        host.click("btn_close_congratulations");
        assertTrue(GameProgressPrefs.getInstance(app).isTrophyDisplayed());
        // Start from scratch clears the last level's attempts and sets the stored index back to 0.
        host.click("btn_start_from_scratch");
        assertEquals("Level 1 of 20", host.text(R.id.level));
        assertEquals(0, new AttemptStore(app).getAttempts(19));
        assertEquals(0, GameProgressPrefs.getInstance(app).getCurrentPuzzleIndex());
    }

    @Test
    public void pausedGameComesBackInANewActivity() {
        host.startAt(1);
        host.swipe("down");
        String board = host.fragment().puzzleModel.getPuzzle().toString();
        // Relaunch destroys the activity. Level index 1 (limit 5 moves), the board, the move count
        // and the history all come back from stored state.
        host.relaunch();
        assertEquals("Level 2 of 20", host.text(R.id.level));
        assertEquals("Moves: 1 / 5", host.text(R.id.moves));
        assertEquals(board, host.fragment().puzzleModel.getPuzzle().toString());
        assertEquals(Arrays.asList(2), host.fragment().moveHistory);
    }
}
