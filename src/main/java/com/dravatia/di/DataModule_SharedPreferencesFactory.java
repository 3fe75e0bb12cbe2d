/*
 * Makes DataModule's SharedPreferences injectable; the factory holds only the module, and get()
 * reaches DataModule.sharedPreferences() through provideInstance and proxySharedPreferences.
 */
package com.dravatia.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_SharedPreferencesFactory implements Factory<SharedPreferences> {
  /**
   * The only state; the same module is used for every get() call.
   */
  private final DataModule module;

  public DataModule_SharedPreferencesFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    return provideInstance(module);
  }

  public static SharedPreferences provideInstance(DataModule module) {
    return proxySharedPreferences(module);
  }

  public static DataModule_SharedPreferencesFactory create(DataModule module) {
    return new DataModule_SharedPreferencesFactory(module);
  }

  public static SharedPreferences proxySharedPreferences(DataModule instance) {
    // Null preferences from the module are rejected with a NullPointerException, so injected
    // SharedPreferences are never null.
    return Preconditions.checkNotNull(instance.sharedPreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
