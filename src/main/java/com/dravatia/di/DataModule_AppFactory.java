/*
 * Makes the App held by DataModule injectable; get() and provideInstance take no other inputs and
 * just call DataModule.app() through proxyApp.
 */
package com.dravatia.di;

import com.dravatia.App;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_AppFactory implements Factory<App> {
  private final DataModule module;

  public DataModule_AppFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public App get() {
    return provideInstance(module);
  }

  public static App provideInstance(DataModule module) {
    return proxyApp(module);
  }

  public static DataModule_AppFactory create(DataModule module) {
    return new DataModule_AppFactory(module);
  }

  public static App proxyApp(DataModule instance) {
    // A null App from the module fails here with a NullPointerException.
    return Preconditions.checkNotNull(instance.app(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
