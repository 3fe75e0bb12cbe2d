/*
 * Supplies the AppDatabase binding by passing the App from a provider to DaoModule.appDatabase.
 * get resolves the context and calls the module on every request, so the component wraps this
 * factory in DoubleCheck to keep one database. proxyAppDatabase lets callers that already hold an
 * App skip the provider.
 */
package com.dravatia.di;

import com.dravatia.App;
import com.dravatia.data.db.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaoModule_AppDatabaseFactory implements Factory<AppDatabase> {
  private final DaoModule module;

  private final Provider<App> contextProvider;

  public DaoModule_AppDatabaseFactory(DaoModule module, Provider<App> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    return provideInstance(module, contextProvider);
  }

  public static AppDatabase provideInstance(DaoModule module, Provider<App> contextProvider) {
    return proxyAppDatabase(module, contextProvider.get());
  }

  public static DaoModule_AppDatabaseFactory create(DaoModule module,
      Provider<App> contextProvider) {
    return new DaoModule_AppDatabaseFactory(module, contextProvider);
  }

  public static AppDatabase proxyAppDatabase(DaoModule instance, App context) {
    // A null from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.appDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
