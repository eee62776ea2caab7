/*
 * Stores game progress in the settings file that PreferencesBase opens: the current and completed
 * puzzle index, the learned-rules and trophy flags, and the game in progress (board text, move
 * count and move history). All of it is handed to sync as one item: toJson gathers the values, and
 * saveAsync starts a SaveTask that uploads only when that JSON differs from the copy cached in the
 * separate "primesprefs" file. Data coming from sync enters through setValue, which clears the
 * current game, caches the new JSON and writes back each known key through restoreKey. saveGame
 * and loadGame store and rebuild the board between sessions.
 */
package com.peldavel.primes.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.peldavel.primes.util.JsonUtil;
import com.peldavel.primes.game.LevelNames;
import com.peldavel.primes.game.model.PuzzleModel;
import com.peldavel.primes.game.board.PrimeBoard;
import com.peldavel.primes.simplesync.api.SyncItem;

import java.util.Iterator;
import java.util.Stack;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

public class GameProgressPrefs extends PreferencesBase implements SyncItem {

    private static final String PREF_KEY_TROPHY_DISPLAYED_BETA = "PREF_KEY_TROPHY_DISPLAYED_BETA";

    public static final String PREF_KEY_CURRENT_PUZZLE_INDEX_BETA = "PREF_KEY_CURRENT_PUZZLE_INDEX_BETA";
    public static final String PREF_KEY_COMPLETED_PUZZLE_INDEX_BETA = "PREF_KEY_COMPLETED_PUZZLE_INDEX_BETA";
    public static final String PREF_KEY_LEARNED_RULES_BETA = "PREF_KEY_LEARNED_RULES_BETA";
    public static final String PREF_KEY_CURRENT_PUZZLE_GRID_STRING_BETA = "PREF_KEY_CURRENT_PUZZLE_GRID_STRING_BETA";
    public static final String PREF_KEY_CURRENT_PUZZLE_COUNT_MOVES_BETA = "PREF_KEY_CURRENT_PUZZLE_COUNT_MOVES_BETA";
    public static final String PREF_KEY_CURRENT_PUZZLE_MOVES_MADE_BETA = "PREF_KEY_CURRENT_PUZZLE_MOVES_MADE_BETA";
    protected static final String KEY_HAS_BEEN_SHOWN_WELCOME_TOAST_BETA = "KEY_HAS_BEEN_SHOWN_WELCOME_TOAST_BETA";

    private static GameProgressPrefs instance;
    /**
     * Holds only the JSON last cached by setValue or by a SaveTask; it is used for change
     * detection, not as the main store.
     */
    private SharedPreferences jsonPrefs;

    protected GameProgressPrefs(Context context) {
        super(context);
        jsonPrefs = context.getSharedPreferences("primesprefs", Context.MODE_PRIVATE);
    }

    /**
     * The stack is walked from bottom to top and each move ends with a semicolon. For example,
     * moves 3 then 7 give "3;7;", and an empty stack stores an empty string.
     */
    private void saveMovesMade(Stack<Integer> movesMade) {
        StringBuilder builder = new StringBuilder();
        for (Integer movemade : movesMade) {
            builder.append(String.valueOf(movemade)).append(";");
        }
        putString(PREF_KEY_CURRENT_PUZZLE_MOVES_MADE_BETA, builder.toString());
    }

    public static GameProgressPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new GameProgressPrefs(context);
        }
        return instance;
    }

    @Override
    public String getKey() {
        return "prefs";
    }

    /**
     * Keys this switch does not know are silently ignored. Both indexes go through their setters,
     * so a current index past the last puzzle becomes 0.
     */
    private void restoreKey(String key, String value) {
        switch (key) {
            case PREF_KEY_CURRENT_PUZZLE_INDEX_BETA:
                setCurrentPuzzleIndex(Integer.valueOf(value));
                break;
            case PREF_KEY_COMPLETED_PUZZLE_INDEX_BETA:
                setCompletedPuzzleIndex(Integer.valueOf(value));
                break;
            case PREF_KEY_LEARNED_RULES_BETA:
                // Any value other than "1" leaves the rules marked as not learned.
                setLearnedRules(value.equals("1"));
                break;
            case PREF_KEY_TROPHY_DISPLAYED_BETA:
                // A "0" needs no action here because setValue has already removed the trophy flag
                // through clearGame.
                if (value.equals("1")) {
                    setTrophyDisplayed();
                }
                break;
            case PREF_KEY_CURRENT_PUZZLE_GRID_STRING_BETA:
                putString(PREF_KEY_CURRENT_PUZZLE_GRID_STRING_BETA, value);
                break;
            case PREF_KEY_CURRENT_PUZZLE_COUNT_MOVES_BETA:
                putInt(PREF_KEY_CURRENT_PUZZLE_COUNT_MOVES_BETA, Integer.valueOf(value));
                break;
            case PREF_KEY_CURRENT_PUZZLE_MOVES_MADE_BETA:
                putString(PREF_KEY_CURRENT_PUZZLE_MOVES_MADE_BETA, value);
                break;
        }
    }

    void saveJson(String json) {
        jsonPrefs.edit().putString("json", json).apply();
    }


    final String getSavedJson() {
        return jsonPrefs.getString("json", "");
    }

    /**
     * The two flags are written as the strings "1" and "0" so that restoreKey can read them back
     * with equals. Indexes and the move count are written as numbers.
     */
    final JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        JsonUtil.putLong(jsonObject, GameProgressPrefs.PREF_KEY_CURRENT_PUZZLE_INDEX_BETA, getCurrentPuzzleIndex());
        // A missing completed index is written as 0, the same default used when reading the other
        // integer keys.
        JsonUtil.putLong(jsonObject, GameProgressPrefs.PREF_KEY_COMPLETED_PUZZLE_INDEX_BETA, getInt(GameProgressPrefs.PREF_KEY_COMPLETED_PUZZLE_INDEX_BETA, 0));
        JsonUtil.putString(jsonObject, GameProgressPrefs.PREF_KEY_LEARNED_RULES_BETA, hasLearnedRules() ? "1" : "0");
        JsonUtil.putString(jsonObject, GameProgressPrefs.PREF_KEY_TROPHY_DISPLAYED_BETA, isTrophyDisplayed() ? "1" : "0");
        JsonUtil.putString(jsonObject, GameProgressPrefs.PREF_KEY_CURRENT_PUZZLE_GRID_STRING_BETA, getString(PREF_KEY_CURRENT_PUZZLE_GRID_STRING_BETA));
        JsonUtil.putLong(jsonObject, GameProgressPrefs.PREF_KEY_CURRENT_PUZZLE_COUNT_MOVES_BETA, getInt(PREF_KEY_CURRENT_PUZZLE_COUNT_MOVES_BETA, 0));
        JsonUtil.putString(jsonObject, GameProgressPrefs.PREF_KEY_CURRENT_PUZZLE_MOVES_MADE_BETA, getString(PREF_KEY_CURRENT_PUZZLE_MOVES_MADE_BETA));
        return jsonObject;
    }

    @Override
    public String getValue(Context context) {
        return toJson().toString();
    }

    @Override
    public void setValue(Context context, String jsonStr) {
        // A null value leaves every stored setting untouched, including the game in progress.
        if(jsonStr == null) {
            return;
        }
        // The game is cleared before parsing, so malformed JSON still removes the saved board,
        // moves and trophy flag, and restores nothing.
        clearGame();
        try {
            // only worry about saving this valid json:
            JSONObject json = new JSONObject(jsonStr);
            // Caching the incoming JSON means the next SaveTask finds no difference and does not
            // upload the same data back.
            saveJson(json.toString());
            Iterator<String> keys = json.keys();
            while(keys.hasNext()) {
                String key = keys.next();
                restoreKey(key, json.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isIncrement() {
        // The whole JSON value replaces the old one during sync instead of being added to it.
        return false;
    }

    public int getCurrentPuzzleIndex() {
        return getInt(PREF_KEY_CURRENT_PUZZLE_INDEX_BETA, 0);
    }

    public boolean hasLearnedRules() {
        return getBoolean(PREF_KEY_LEARNED_RULES_BETA, false);
    }

    public void saveAsync(Context context) {
        new SaveTask(this, context).execute();
    }

    /**
     * Only the game in progress and the trophy flag are cleared; both indexes and the
     * learned-rules flag stay.
     */
    public void clearGame() {
        remove(PREF_KEY_CURRENT_PUZZLE_GRID_STRING_BETA);
        remove(PREF_KEY_CURRENT_PUZZLE_MOVES_MADE_BETA);
        remove(PREF_KEY_CURRENT_PUZZLE_COUNT_MOVES_BETA);
        remove(PREF_KEY_TROPHY_DISPLAYED_BETA);
    }

    /**
     * Returns null when no board was saved. Only the move count is restored here; the move history
     * is read separately through getMovesMade.
     */
    public PuzzleModel loadGame(Context context) {
        String gridString = getString(PREF_KEY_CURRENT_PUZZLE_GRID_STRING_BETA);
        PuzzleModel model = null;
        if (gridString != null) {
            PrimeBoard board = PrimeBoard.fromString(gridString);
            model = new PuzzleModel(context, board);
            model.setMoves(getInt(PREF_KEY_CURRENT_PUZZLE_COUNT_MOVES_BETA, 0));
        }
        return model;
    }

    /**
     * The puzzle index passes through setCurrentPuzzleIndex, so an index beyond the last puzzle is
     * stored as 0.
     */
    public void saveGame(int currentLevel, PuzzleModel model, Stack movesMade) {
        setCurrentPuzzleIndex(currentLevel);
        String gridString = model.getPuzzle().toString();
        putString(PREF_KEY_CURRENT_PUZZLE_GRID_STRING_BETA, gridString);
        putInt(PREF_KEY_CURRENT_PUZZLE_COUNT_MOVES_BETA, model.getMoves());
        saveMovesMade(movesMade);
    }

    public void setTrophyDisplayed() {
        putBoolean(PREF_KEY_TROPHY_DISPLAYED_BETA, true);
    }

    public boolean isTrophyDisplayed() {
        return getBoolean(PREF_KEY_TROPHY_DISPLAYED_BETA, false);
    }

    public void setCurrentPuzzleIndex(int index) {
        // Example: with 50 puzzles the valid indexes are 0 to 49, so index 50 wraps to 0, the
        // first puzzle.
        if (index >= new LevelNames().getPuzzleCount()) {
            index = 0;
        }
        putInt(PREF_KEY_CURRENT_PUZZLE_INDEX_BETA, index);
    }

    public void setCompletedPuzzleIndex(int index) {
        putInt(PREF_KEY_COMPLETED_PUZZLE_INDEX_BETA, index);
    }

    public void setLearnedRules(boolean learnedRules) {
        putBoolean(PREF_KEY_LEARNED_RULES_BETA, learnedRules);
    }

    /**
     * This undoes saveMovesMade: "3;7;" gives the tokens 3 and 7, added in order so the last move
     * is on top. A missing key or an empty string gives an empty stack, and a token that is not a
     * number makes parseInt throw.
     */
    public Stack getMovesMade() {
        String movesmade = getString(PREF_KEY_CURRENT_PUZZLE_MOVES_MADE_BETA);
        Stack moveStack;
        if (movesmade == null) {
            moveStack = new Stack();
        } else {
            moveStack = new Stack();
            StringTokenizer tokens = new StringTokenizer(movesmade, ";");
            while (tokens.hasMoreElements()) {
                moveStack.add(Integer.parseInt(tokens.nextToken()));
            }
        }
        return moveStack;
    }

    public boolean hasShownWelcomeToast() {
        return getBoolean(KEY_HAS_BEEN_SHOWN_WELCOME_TOAST_BETA, false);
    }

    public void setShownWelcomeToast() {
        // Written with apply, so the call returns before the value reaches disk.
        putBooleanAsync(KEY_HAS_BEEN_SHOWN_WELCOME_TOAST_BETA, true);
    }
}
