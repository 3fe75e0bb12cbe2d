/*
 * Stores and reads Training rows in a Room database through a fixed set of SQL statements. The
 * constructor prepares an insertion adapter that binds a Training's five fields to positional
 * parameters, plus a shared DELETE statement. insert, deleteThenInsertAll and deleteAll each run
 * inside one database transaction. getCount and getTrainings run one-off queries whose cursor and
 * statement are released in finally blocks. Booleans are written as 1 or 0 and read back as true
 * for any non-zero value.
 */
package com.dravatia.data.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.dravatia.data.db.model.Training;

import java.util.ArrayList;
import java.util.List;

public class TrainingDao_Impl extends TrainingDao {
  private final RoomDatabase __db;

  /**
   * Reused by every insert call: it compiles the statement text from createQuery and fills it per
   * entity with bind.
   */
  private final EntityInsertionAdapter __insertionAdapterOfTraining;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TrainingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTraining = new EntityInsertionAdapter<Training>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a conflict on any row throws. In insert that skips
        // setTransactionSuccessful, so endTransaction rolls back the whole batch, not just the
        // failing row.
        return "INSERT OR ABORT INTO `Training`(`id`,`name`,`fileUrl`,`skippable`,`autoPlay`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Training value) {
        // Null strings are bound as SQL NULL rather than passed to bindString. Parameter numbers 1
        // to 5 follow the column order in the INSERT text.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getFileUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFileUrl());
        }
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0; getTrainings reverses
        // this mapping.
        _tmp = value.getSkippable() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getAutoPlay() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Training";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<Training> items) {
    // One transaction covers the whole list: either every item is written or, on an exception,
    // none are.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTraining.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteThenInsertAll(List<Training> items) {
    __db.beginTransaction();
    try {
      // The superclass steps run inside this transaction, so they commit together or roll back
      // together.
      super.deleteThenInsertAll(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released only after endTransaction, so
    // it is returned for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int getCount() {
    // COUNT(id) skips rows whose id is NULL: with three rows, one of them with a NULL id, the
    // result is 2.
    final String _sql = "SELECT COUNT(id) FROM Training";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // An empty cursor yields 0 rather than an exception.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Training> getTrainings() {
    final String _sql = "SELECT * FROM Training";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if a column is absent from the result.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfFileUrl = _cursor.getColumnIndexOrThrow("fileUrl");
      final int _cursorIndexOfSkippable = _cursor.getColumnIndexOrThrow("skippable");
      final int _cursorIndexOfAutoPlay = _cursor.getColumnIndexOrThrow("autoPlay");
      // Presized to the row count; an empty table gives an empty list, never null.
      final List<Training> _result = new ArrayList<Training>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Training _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpFileUrl;
        _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
        final boolean _tmpSkippable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSkippable);
        // Any non-zero stored value reads as true, so a stored 2 also maps to true.
        _tmpSkippable = _tmp != 0;
        final boolean _tmpAutoPlay;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAutoPlay);
        _tmpAutoPlay = _tmp_1 != 0;
        _item = new Training(_tmpId,_tmpName,_tmpFileUrl,_tmpSkippable,_tmpAutoPlay);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
