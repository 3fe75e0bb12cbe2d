/*
 * Supplies MoodRecordDao by passing an AppDatabase from a provider to DaoModule.moodRecordDao.
 * Nothing here caches, so each get makes a new module call and receives whatever the module
 * returns. The component bypasses get and calls proxyMoodRecordDao directly with its single
 * database. A null DAO from the module fails in the proxy with a NullPointerException carrying the
 * stated message.
 */
package com.dravatia.di;

import com.dravatia.data.db.AppDatabase;
import com.dravatia.data.db.MoodRecordDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaoModule_MoodRecordDaoFactory implements Factory<MoodRecordDao> {
  private final DaoModule module;

  private final Provider<AppDatabase> dbProvider;

  public DaoModule_MoodRecordDaoFactory(DaoModule module, Provider<AppDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public MoodRecordDao get() {
    return provideInstance(module, dbProvider);
  }

  public static MoodRecordDao provideInstance(DaoModule module, Provider<AppDatabase> dbProvider) {
    // The database is resolved at call time, so a DoubleCheck provider here would yield the same
    // database on every call.
    return proxyMoodRecordDao(module, dbProvider.get());
  }

  public static DaoModule_MoodRecordDaoFactory create(DaoModule module,
      Provider<AppDatabase> dbProvider) {
    return new DaoModule_MoodRecordDaoFactory(module, dbProvider);
  }

  public static MoodRecordDao proxyMoodRecordDao(DaoModule instance, AppDatabase db) {
    return Preconditions.checkNotNull(instance.moodRecordDao(db), "Cannot return null from a non-@Nullable @Provides method");
  }
}
