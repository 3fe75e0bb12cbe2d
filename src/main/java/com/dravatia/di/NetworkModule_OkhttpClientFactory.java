/*
 * Produces the OkHttpClient binding from SharedPreferences: get() resolves the preferences
 * provider and hands the result to NetworkModule.okhttpClient through proxyOkhttpClient.
 */
package com.dravatia.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_OkhttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  /**
   * Kept as a provider rather than a value, so preferences are obtained only when a client is
   * requested.
   */
  private final Provider<SharedPreferences> prefsProvider;

  public NetworkModule_OkhttpClientFactory(NetworkModule module,
      Provider<SharedPreferences> prefsProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module, prefsProvider);
  }

  public static OkHttpClient provideInstance(NetworkModule module,
      Provider<SharedPreferences> prefsProvider) {
    // Each get() call resolves the preferences again and asks the module for a client; the factory
    // stores no client.
    return proxyOkhttpClient(module, prefsProvider.get());
  }

  public static NetworkModule_OkhttpClientFactory create(NetworkModule module,
      Provider<SharedPreferences> prefsProvider) {
    return new NetworkModule_OkhttpClientFactory(module, prefsProvider);
  }

  public static OkHttpClient proxyOkhttpClient(NetworkModule instance, SharedPreferences prefs) {
    // A null client from the module is rejected here with a NullPointerException.
    return Preconditions.checkNotNull(instance.okhttpClient(prefs), "Cannot return null from a non-@Nullable @Provides method");
  }
}
