/*
 * Checks the two local stores and the string values they exchange for syncing. The attempt store
 * counts attempts per level, averages them and serializes to level,count pairs joined by
 * semicolons; a synced value is merged back into it. The preferences store saves and loads one
 * game with its move history and puzzle index; a synced JSON value replaces that progress and
 * drops the local game, and the puzzle index wraps.
 */
package com.peldavel.primes.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.peldavel.primes.AppTest;
import com.peldavel.primes.game.LevelNames;
import com.peldavel.primes.game.model.PuzzleModel;
import com.peldavel.primes.settings.GameProgressPrefs;

import org.junit.Test;

import java.util.Arrays;
import java.util.Stack;

/**
 * The stores under the jobs: attempts in SQLite and the game in preferences, and their synced
 * values.
 */
public class StoresTest extends AppTest {

    @Test
    public void attemptsCountPerLevelAverageAndMergeWithSyncedCounts() {
        AttemptStore store = new AttemptStore(app);
        assertEquals(0, store.getAttempts(0));
        // With no attempts there is no average at all, null rather than zero.
        assertNull("no average before any attempt", store.averageAttempts());
        store.recordAttempt(0);
        store.recordAttempt(0);
        store.recordAttempt(2);
        assertEquals(2, store.getAttempts(0));
        // Two levels with counts 2 and 1 give (2 + 1) / 2, returned as the text "1.5".
        assertEquals("1.5", store.averageAttempts());
        // Pairs are level,count joined by semicolons, here level 0 with 2 and level 2 with 1.
        assertEquals("0,2;2,1", store.getValue(app));
        // Merging the synced pairs: level 0 has 2 locally and 3 synced and becomes 5, level 2 has
        // 1 on both sides and stays 1, and level 5 exists only in the synced value and takes its
        // 4.
        store.setValue(app, "0,3;2,1;5,4");
        assertEquals("different counts add up", 5, store.getAttempts(0));
        assertEquals("equal counts stay", 1, store.getAttempts(2));
        assertEquals(4, store.getAttempts(5));
        store.resetAll();
        assertEquals("", store.getValue(app));
    }

    @Test
    public void savedGameLoadsBackWithItsMovesAndHistory() {
        GameProgressPrefs prefs = GameProgressPrefs.getInstance(app);
        PuzzleModel model = new PuzzleModel(app, new LevelNames().createPuzzle(1));
        model.performAction(2);
        Stack<Integer> history = new Stack<>();
        history.add(2);
        // The history stack holds the one action code played on the model, saved with the puzzle
        // index 1.
        prefs.saveGame(1, model, history);
        PuzzleModel loaded = prefs.loadGame(app);
        assertEquals(model.getPuzzle().toString(), loaded.getPuzzle().toString());
        assertEquals(1, loaded.getMoves());
        assertEquals(Arrays.asList(2), prefs.getMovesMade());
        assertEquals(1, prefs.getCurrentPuzzleIndex());
        // After clearing, loading yields null, which is how callers see that no game is saved.
        prefs.clearGame();
        assertNull(prefs.loadGame(app));
    }

    @Test
    public void syncedProgressReplacesTheLocalGameAndIndexesWrap() {
        GameProgressPrefs prefs = GameProgressPrefs.getInstance(app);
        prefs.saveGame(2, new PuzzleModel(app, new LevelNames().createPuzzle(2)), new Stack());
        // The synced JSON sets the current index to 7 and marks the rules as learned.
        prefs.setValue(app, "{\"PREF_KEY_CURRENT_PUZZLE_INDEX_BETA\":7,\"PREF_KEY_LEARNED_RULES_BETA\":\"1\"}");
        assertEquals(7, prefs.getCurrentPuzzleIndex());
        assertNull("the local game is dropped", prefs.loadGame(app));
        assertTrue(prefs.hasLearnedRules());
        // An index of 20 reads back as 0, so indexes past the end wrap to the first level.
        prefs.setCurrentPuzzleIndex(20);
        assertEquals(0, prefs.getCurrentPuzzleIndex());
        assertFalse(prefs.getValue(app).isEmpty());
    }
}
