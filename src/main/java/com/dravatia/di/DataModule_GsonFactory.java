/*
 * Makes the Gson instance from DataModule.gson() injectable; no providers are involved, so get()
 * only calls the module through provideInstance and proxyGson.
 */
package com.dravatia.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_GsonFactory implements Factory<Gson> {
  private final DataModule module;

  public DataModule_GsonFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideInstance(module);
  }

  public static Gson provideInstance(DataModule module) {
    return proxyGson(module);
  }

  public static DataModule_GsonFactory create(DataModule module) {
    return new DataModule_GsonFactory(module);
  }

  public static Gson proxyGson(DataModule instance) {
    // A null Gson from the module fails here instead of being injected.
    return Preconditions.checkNotNull(instance.gson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
