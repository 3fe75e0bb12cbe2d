/*
 * Implements the Room database behind two tables, Training and MoodRecord, and hands out one DAO
 * for each. createOpenHelper supplies a RoomOpenHelper delegate that creates, drops and checks the
 * schema, then builds the platform open helper from it. The invalidation tracker watches both
 * tables, and clearAllTables empties them in one transaction. The DAO getters each build their DAO
 * lazily, once per database instance, under the instance lock.
 */
package com.dravatia.data.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
  /**
   * This field is volatile so the unlocked null check in trainingDao sees a DAO fully published by
   * another thread. Within this class it is only ever assigned once.
   */
  private volatile TrainingDao _trainingDao;

  private volatile MoodRecordDao _moodRecordDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The first string after the delegate matches the value written into room_master_table in
    // createAllTables. RoomOpenHelper compares the stored value with it when the database opens,
    // so the two must stay identical.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every Training column is NOT NULL and the table has a text key, while every MoodRecord
        // column accepts null, including its integer key. validateMigration mirrors these
        // nullability flags exactly.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Training` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `fileUrl` TEXT NOT NULL, `skippable` INTEGER NOT NULL, `autoPlay` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MoodRecord` (`id` INTEGER, `levelBefore` INTEGER, `levelAfter` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed id keeps a single row, so running creation again
        // overwrites the stored value instead of adding a duplicate.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"e98dc81088469dbe883dd7d442985f3d\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Training`");
        _db.execSQL("DROP TABLE IF EXISTS `MoodRecord`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open connection is stored and invalidation tracking started before any registered
        // callback's onOpen runs, so those callbacks see a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected layout of each table and compares it with what TableInfo.read finds
        // in the database. Any difference in column type, nullability or primary-key position
        // throws, and the message shows both layouts. The last Column argument is the key
        // position: 1 for id and 0 for the other columns.
        final HashMap<String, TableInfo.Column> _columnsTraining = new HashMap<String, TableInfo.Column>(5);
        _columnsTraining.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsTraining.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsTraining.put("fileUrl", new TableInfo.Column("fileUrl", "TEXT", true, 0));
        _columnsTraining.put("skippable", new TableInfo.Column("skippable", "INTEGER", true, 0));
        _columnsTraining.put("autoPlay", new TableInfo.Column("autoPlay", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTraining = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTraining = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTraining = new TableInfo("Training", _columnsTraining, _foreignKeysTraining, _indicesTraining);
        final TableInfo _existingTraining = TableInfo.read(_db, "Training");
        if (! _infoTraining.equals(_existingTraining)) {
          throw new IllegalStateException("Migration didn't properly handle Training(com.dravatia.data.db.model.Training).\n"
                  + " Expected:\n" + _infoTraining + "\n"
                  + " Found:\n" + _existingTraining);
        }
        final HashMap<String, TableInfo.Column> _columnsMoodRecord = new HashMap<String, TableInfo.Column>(3);
        _columnsMoodRecord.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsMoodRecord.put("levelBefore", new TableInfo.Column("levelBefore", "INTEGER", false, 0));
        _columnsMoodRecord.put("levelAfter", new TableInfo.Column("levelAfter", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMoodRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMoodRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMoodRecord = new TableInfo("MoodRecord", _columnsMoodRecord, _foreignKeysMoodRecord, _indicesMoodRecord);
        final TableInfo _existingMoodRecord = TableInfo.read(_db, "MoodRecord");
        if (! _infoMoodRecord.equals(_existingMoodRecord)) {
          throw new IllegalStateException("Migration didn't properly handle MoodRecord(com.dravatia.data.db.model.MoodRecord).\n"
                  + " Expected:\n" + _infoMoodRecord + "\n"
                  + " Found:\n" + _existingMoodRecord);
        }
      }
    }, "e98dc81088469dbe883dd7d442985f3d", "97e8d44db20dfd1580e310bd2a665777");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only Training and MoodRecord are tracked, so writes to any other table notify no observers.
    return new InvalidationTracker(this, "Training","MoodRecord");
  }

  @Override
  public void clearAllTables() {
    // Calls from the main thread are rejected because the deletes, the checkpoint and VACUUM below
    // block on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Training`");
      _db.execSQL("DELETE FROM `MoodRecord`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs even if a delete failed. The full WAL checkpoint flushes the log into the main
      // file, and VACUUM is skipped while a transaction is still open, because SQLite refuses it
      // inside one; that happens when this call is nested in an outer transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public TrainingDao trainingDao() {
    // The fast path reads the volatile field without locking. The second check inside synchronized
    // stops two racing threads from each building a TrainingDao_Impl.
    if (_trainingDao != null) {
      return _trainingDao;
    } else {
      synchronized(this) {
        if(_trainingDao == null) {
          _trainingDao = new TrainingDao_Impl(this);
        }
        return _trainingDao;
      }
    }
  }

  @Override
  public MoodRecordDao moodRecordDao() {
    if (_moodRecordDao != null) {
      return _moodRecordDao;
    } else {
      synchronized(this) {
        if(_moodRecordDao == null) {
          _moodRecordDao = new MoodRecordDao_Impl(this);
        }
        return _moodRecordDao;
      }
    }
  }
}
