/*
 * Opens the app's SQLite file "primes.db" at schema version 4 through one shared helper, and
 * builds or migrates its tables. Creation and upgrade both go through upgradeTables, so a new
 * install replays every step from version 0.
 */
package com.peldavel.primes.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AttemptsDbHelper extends SQLiteOpenHelper {
  private static AttemptsDbHelper instance;
  private AttemptsDbHelper(Context context) {
    super(context, "primes.db", null, 4);
  }

  /**
   * The context from the first call is the one used; later callers get the same helper regardless
   * of the context they pass.
   */
  public static AttemptsDbHelper getInstance(Context context) {
    if (instance == null) {
      instance = new AttemptsDbHelper(context);
    }
    return instance;
  }

  private void createTables(SQLiteDatabase db) {
    db.execSQL("create table puzzle_attempts("
        + "_id integer primary key autoincrement,"
        + "puzzle_index integer, attempts integer)");
    // puzzle_index is indexed but not unique, so one row per puzzle is kept only by how
    // AttemptStore writes.
    db.execSQL("create index puzzle_attempts_index on puzzle_attempts(puzzle_index)");
    db.execSQL("create table puzzle_solved("
        + "_id integer primary key autoincrement,"
        + "puzzle_index integer)");
    db.execSQL("create index puzzle_solved_index on puzzle_solved(puzzle_index)");
  }

  /**
   * Steps are cumulative and run in order: a database at version 2 gets the op column and then the
   * clear. addOpColumn must follow createSyncTable because it alters data_sync. Upgrading from any
   * version below 4 ends by deleting all attempts, sync rows and solved flags.
   */
  private void upgradeTables(SQLiteDatabase db, int oldVersion) {
    if (oldVersion < 1) {
      createTables(db);
    }
    if (oldVersion < 2) {
      createSyncTable(db);
    }

    if (oldVersion < 3) {
      addOpColumn(db);
    }
    if (oldVersion < 4) {
      clearTables(db);
    }
  }

  private void createSyncTable(SQLiteDatabase db) {
    db.execSQL("create table data_sync("
        + "_id integer primary key autoincrement, "
        + "key text,"
        + "value text)");
  }

  private void addOpColumn(SQLiteDatabase db) {
    db.execSQL("alter table data_sync add op integer");
  }

  private void clearTables(SQLiteDatabase db) {
    db.execSQL("delete from puzzle_attempts");
    db.execSQL("delete from data_sync");
    db.execSQL("delete from puzzle_solved");
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    upgradeTables(db, 0);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    upgradeTables(db, oldVersion);
  }
}
