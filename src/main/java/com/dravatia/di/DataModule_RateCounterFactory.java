/*
 * Supplies RateCounter, built by DataModule from SharedPreferences: get() resolves the preferences
 * provider on each call and passes the result to rateCounter through proxyRateCounter.
 */
package com.dravatia.di;

import android.content.SharedPreferences;

import com.dravatia.ui.RateCounter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_RateCounterFactory implements Factory<RateCounter> {
  private final DataModule module;

  private final Provider<SharedPreferences> prefsProvider;

  public DataModule_RateCounterFactory(DataModule module,
      Provider<SharedPreferences> prefsProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public RateCounter get() {
    return provideInstance(module, prefsProvider);
  }

  public static RateCounter provideInstance(DataModule module,
      Provider<SharedPreferences> prefsProvider) {
    // The SharedPreferences value is fetched here at request time; the factory itself keeps no
    // RateCounter between calls.
    return proxyRateCounter(module, prefsProvider.get());
  }

  public static DataModule_RateCounterFactory create(DataModule module,
      Provider<SharedPreferences> prefsProvider) {
    return new DataModule_RateCounterFactory(module, prefsProvider);
  }

  public static RateCounter proxyRateCounter(DataModule instance, SharedPreferences prefs) {
    // If rateCounter returns null, checkNotNull throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.rateCounter(prefs), "Cannot return null from a non-@Nullable @Provides method");
  }
}
