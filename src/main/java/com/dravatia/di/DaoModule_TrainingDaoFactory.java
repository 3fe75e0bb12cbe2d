/*
 * Builds a TrainingDao for injection: get() obtains the AppDatabase from its provider on each call
 * and hands it to DaoModule.trainingDao through proxyTrainingDao.
 */
package com.dravatia.di;

import com.dravatia.data.db.AppDatabase;
import com.dravatia.data.db.TrainingDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaoModule_TrainingDaoFactory implements Factory<TrainingDao> {
  private final DaoModule module;

  private final Provider<AppDatabase> dbProvider;

  public DaoModule_TrainingDaoFactory(DaoModule module, Provider<AppDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public TrainingDao get() {
    return provideInstance(module, dbProvider);
  }

  public static TrainingDao provideInstance(DaoModule module, Provider<AppDatabase> dbProvider) {
    // The database is fetched only here, when a TrainingDao is requested, not when the factory is
    // created.
    return proxyTrainingDao(module, dbProvider.get());
  }

  public static DaoModule_TrainingDaoFactory create(DaoModule module,
      Provider<AppDatabase> dbProvider) {
    return new DaoModule_TrainingDaoFactory(module, dbProvider);
  }

  public static TrainingDao proxyTrainingDao(DaoModule instance, AppDatabase db) {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message, so null never reaches the injection site.
    return Preconditions.checkNotNull(instance.trainingDao(db), "Cannot return null from a non-@Nullable @Provides method");
  }
}
