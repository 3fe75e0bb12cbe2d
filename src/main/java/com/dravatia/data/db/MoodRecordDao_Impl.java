/*
 * Stores and reads mood records, each with an optional id and optional before and after levels.
 * Writes use a prepared insertion adapter or one of two reusable delete statements, each inside
 * its own transaction. Reads run a one-shot query, map cursor rows into MoodRecord objects, and
 * always close the cursor and release the query in a finally block.
 */
package com.dravatia.data.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.dravatia.data.db.model.MoodRecord;

import java.util.ArrayList;
import java.util.List;

public class MoodRecordDao_Impl implements MoodRecordDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfMoodRecord;

  /**
   * Each use of a shared statement is bracketed by acquire and release, so later calls can reuse
   * the compiled SQL.
   */
  private final SharedSQLiteStatement __deleteAllStatement;

  private final SharedSQLiteStatement __deleteMoodStatement;

  public MoodRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMoodRecord = new EntityInsertionAdapter<MoodRecord>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a record whose id already exists overwrite that row instead of failing.
        // A null id lets SQLite assign the next rowid, since id is an INTEGER PRIMARY KEY.
        return "INSERT OR REPLACE INTO `MoodRecord`(`id`,`levelBefore`,`levelAfter`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MoodRecord value) {
        // Each wrapper field is checked before unboxing, because passing a null Long or Integer to
        // bindLong would throw a NullPointerException. Indexes 1 to 3 follow the column order in
        // the INSERT.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getLevelBefore() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getLevelBefore());
        }
        if (value.getLevelAfter() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getLevelAfter());
        }
      }
    };
    this.__deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM MoodRecord";
        return _query;
      }
    };
    this.__deleteMoodStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM MoodRecord WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(MoodRecord record) {
    // The transaction makes the single insert atomic, and it nests inside an outer transaction if
    // the caller has already opened one.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMoodRecord.insert(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    final SupportSQLiteStatement _stmt = __deleteAllStatement.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released only after the transaction ends, even on failure, so it is
      // always returned for reuse.
      __deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public void deleteMood(long id) {
    final SupportSQLiteStatement _stmt = __deleteMoodStatement.acquire();
    __db.beginTransaction();
    try {
      // Index 1 is the only placeholder in the WHERE clause. Deleting an id that does not exist
      // changes no rows and raises no error.
      _stmt.bindLong(1, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteMoodStatement.release(_stmt);
    }
  }

  @Override
  public MoodRecord getCurrentMood() {
    // Picks the newest open record, one whose after level is still null, with the highest id. With
    // open records 3 and 5 it returns 5; if every record has an after level, it returns null.
    final String _sql = "SELECT * FROM MoodRecord WHERE levelAfter IS NULL ORDER BY id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLevelBefore = _cursor.getColumnIndexOrThrow("levelBefore");
      final int _cursorIndexOfLevelAfter = _cursor.getColumnIndexOrThrow("levelAfter");
      final MoodRecord _result;
      // Only the first row is read, and an empty result yields null rather than an exception.
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final Integer _tmpLevelBefore;
        if (_cursor.isNull(_cursorIndexOfLevelBefore)) {
          _tmpLevelBefore = null;
        } else {
          _tmpLevelBefore = _cursor.getInt(_cursorIndexOfLevelBefore);
        }
        final Integer _tmpLevelAfter;
        if (_cursor.isNull(_cursorIndexOfLevelAfter)) {
          _tmpLevelAfter = null;
        } else {
          _tmpLevelAfter = _cursor.getInt(_cursorIndexOfLevelAfter);
        }
        _result = new MoodRecord(_tmpId,_tmpLevelBefore,_tmpLevelAfter);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MoodRecord> getAllFilledMoods() {
    // Rows with either level null are skipped, so a record still waiting for its after level never
    // appears here. Without ORDER BY, row order is whatever SQLite returns.
    final String _sql = "SELECT * FROM MoodRecord WHERE levelBefore IS NOT NULL AND levelAfter IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLevelBefore = _cursor.getColumnIndexOrThrow("levelBefore");
      final int _cursorIndexOfLevelAfter = _cursor.getColumnIndexOrThrow("levelAfter");
      // The list is sized from the cursor count, so it never grows. An empty result gives an empty
      // list, not null.
      final List<MoodRecord> _result = new ArrayList<MoodRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final Integer _tmpLevelBefore;
        if (_cursor.isNull(_cursorIndexOfLevelBefore)) {
          _tmpLevelBefore = null;
        } else {
          _tmpLevelBefore = _cursor.getInt(_cursorIndexOfLevelBefore);
        }
        final Integer _tmpLevelAfter;
        if (_cursor.isNull(_cursorIndexOfLevelAfter)) {
          _tmpLevelAfter = null;
        } else {
          _tmpLevelAfter = _cursor.getInt(_cursorIndexOfLevelAfter);
        }
        final MoodRecord _item;
        _item = new MoodRecord(_tmpId,_tmpLevelBefore,_tmpLevelAfter);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
