/*
 * Keeps per-puzzle attempt counts and solved flags in the SQLite tables from AttemptsDbHelper. It
 * exposes the attempt counts as one sync item under the key "attempts". getValue sends the counts
 * out as a string of "index,attempts" pairs, and setValue merges an incoming string back into the
 * table. RecordAttemptTask and SyncTask run writes that must be synced off the main thread, each
 * calling SyncManager.uploadItem after the database change. Solved flags stay local and are not
 * part of the synced string.
 */
package com.peldavel.primes.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseIntArray;

import com.peldavel.primes.simplesync.api.SyncItem;

public class AttemptStore implements SyncItem {
  Context context;
  /**
   * Column set shared by getAttempts and getAllAttempts.
   */
  private String[] columns = new String[] {
      "_id",
      "puzzle_index",
      "attempts"
  };

  private AttemptsDbHelper helper;

  public AttemptStore(Context context) {
    this.context = context;
    helper = AttemptsDbHelper.getInstance(context);
  }

  /**
   * Record an attempt for this puzzle.
   * @param puzzleIndex Puzzle index.
   */
  final void recordAttempt(int puzzleIndex) {
    // Reads the count first: zero means there is no row yet, so the first attempt inserts and
    // later ones update. For example, a count of 2 becomes 3 by update.
    int attempts = getAttempts(puzzleIndex);
    SQLiteDatabase db = helper.getWritableDatabase();
    ContentValues values = new ContentValues();
    values.put("puzzle_index", puzzleIndex);
    values.put("attempts", attempts + 1);

    if (attempts == 0) {
      db.insert("puzzle_attempts", null, values);
    } else {
      db.update("puzzle_attempts", values, "puzzle_index=" + puzzleIndex, null);
    }
  }

  /**
   * True when at least one puzzle_solved row carries this index.
   */
  private boolean isSolved(int puzzleIndex) {
    SQLiteDatabase db = helper.getReadableDatabase();
    String query = "puzzle_index=" + puzzleIndex;
    Cursor cursor = db.query("puzzle_solved", new String[] {"puzzle_index"},
        query, null, null, null, null);
    boolean solved = false;
    if (cursor != null) {
      if (cursor.moveToFirst()) {
        solved = true;
      }
      cursor.close();
    }
    return solved;
  }

  @Override
  public String getValue(Context context) {
    // Builds pairs such as "3,2;7,5", ordered by puzzle_index, with ";" only between pairs; an
    // empty table gives an empty string.
    StringBuilder builder = new StringBuilder();
    SQLiteDatabase db = helper.getReadableDatabase();
    Cursor cursor = db.query("puzzle_attempts", new String[] {"attempts", "puzzle_index"},
        null, null, null, null, "puzzle_index");

    if (cursor != null) {
      if (cursor.moveToFirst()) {
        do {
          if (builder.length() > 0) {
            builder.append(";");
          }

          builder.append(cursor.getInt(cursor.getColumnIndex("puzzle_index")))
              .append(",")
              .append(cursor.getInt(cursor.getColumnIndex("attempts")));
        } while (cursor.moveToNext());
      }

      cursor.close();
    }

    return builder.toString();
  }

  /**
   * Reset all attempts and solved status.
   */
  public void resetAll() {
    SQLiteDatabase db = helper.getWritableDatabase();
    db.execSQL("delete from puzzle_attempts");
    db.execSQL("delete from puzzle_solved");
    // The upload runs on SyncTask's background thread after both tables have been cleared.
    new SyncTask(this).execute();
  }

  public void markSolved(int puzzleIndex) {
    // Inserting only when isSolved is false keeps one row per puzzle, so repeated calls add
    // nothing.
    if (! isSolved(puzzleIndex)) {
      SQLiteDatabase db = helper.getWritableDatabase();
      ContentValues values = new ContentValues();
      values.put("puzzle_index", puzzleIndex);
      db.insert("puzzle_solved", null, values);
    }
  }

  @Override
  public void setValue(Context context, String value) {
    SQLiteDatabase db = helper.getWritableDatabase();

    // Incoming pairs are compared with local counts that are read once before the loop. A piece
    // that does not split into exactly two parts is skipped, and a non-numeric part makes
    // Integer.valueOf throw.
    String[] attemptList = value.split(";");
    // One ContentValues is reused for every insert, which works because both keys are overwritten
    // each time.
    ContentValues values = new ContentValues();
    SparseIntArray map = getAllAttempts();
    for (String attemptString : attemptList) {
      String[] keyVal = attemptString.split(",");
      if (keyVal.length == 2) {
        int index = Integer.valueOf(keyVal[0]);
        int newAttempts = Integer.valueOf(keyVal[1]);
        int oldAttempts = map.get(index, 0);
        // Equal counts leave the row untouched. Otherwise the row is replaced by one holding the
        // sum: local 2 and incoming 5 give 7, and an index with no local row gets the incoming
        // count. Local indexes absent from the incoming string are left as they are.
        if (oldAttempts != newAttempts) {
          if (oldAttempts > 0) {
            // We need to reset the attempts to update with the new data
            db.delete("puzzle_attempts", "puzzle_index=?", new String[] { keyVal[0] });
          }

          values.put("attempts", oldAttempts + newAttempts);
          values.put("puzzle_index", index);
          db.insert("puzzle_attempts", null, values);
        }
      }
    }
  }

  /**
   * Mean attempts per puzzle to one decimal, e.g. 7 attempts over 2 puzzles gives "3.5"; null while
   * no attempt is recorded.
   */
  public String averageAttempts() {
    SQLiteDatabase db = helper.getReadableDatabase();
    // Count and sum run over puzzle_attempts rows, so only puzzles with at least one recorded
    // attempt are averaged.
    Cursor cursor = db.rawQuery("select count(puzzle_index)  puzzles, "
        + "sum(attempts) attempts from puzzle_attempts", null);
    String avg = null;
    if (cursor != null) {
      if (cursor.moveToFirst()) {
        int puzzleCount = cursor.getInt(cursor.getColumnIndex("puzzles"));
        float average = (float) cursor.getInt(cursor.getColumnIndex("attempts")) / puzzleCount;
        cursor.close();
        // String.format uses the default locale, so the decimal separator may be a comma, as in
        // "3,5".
        if (puzzleCount > 0) avg = String.format("%.1f", average);
      }
    }
    return avg;
  }

  public void recordAttemptInBackground(int puzzleIndex) {
    // Returns at once; RecordAttemptTask does the write and then the upload on a background
    // thread.
    new RecordAttemptTask(this).execute(puzzleIndex);
  }

  public int getAttempts(int puzzleIndex) {
    SQLiteDatabase db = helper.getReadableDatabase();
    String query = "puzzle_index=" + puzzleIndex;
    Cursor cursor = db.query("puzzle_attempts", columns, query, null, null, null, null);
    // A puzzle with no row reports 0, which recordAttempt relies on to choose insert over update.
    int attempts = 0;
    if (cursor != null) {
      if (cursor.moveToFirst()) {
        attempts = cursor.getInt(cursor.getColumnIndex("attempts"));
      }
      cursor.close();
    }
    return attempts;
  }

  @Override
  public String getKey() {
    return "attempts";
  }

  @Override
  public boolean isIncrement() {
    return false;
  }


  public SparseIntArray getAllAttempts() {
    SparseIntArray all = new SparseIntArray();
    SQLiteDatabase db = helper.getReadableDatabase();
    Cursor cursor = db.query("puzzle_attempts", columns, null, null, null, null, null);
    if (cursor != null) {
      if (cursor.moveToFirst()) {
        do {
          // SparseIntArray.put overwrites, so if several rows share an index, the last one read
          // wins.
          all.put(cursor.getInt(cursor.getColumnIndex("puzzle_index")),
              cursor.getInt(cursor.getColumnIndex("attempts")));
        } while (cursor.moveToNext());
      }
      cursor.close();
    }
    return all;
  }
}
