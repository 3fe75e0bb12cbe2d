/*
 * Creates PathLangInterceptor objects from a SharedPreferences provider. create wraps the
 * provider, get resolves it through provideInstance, and newPathLangInterceptor takes the
 * preferences directly.
 */
package com.dravatia.data.api.interceptor;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PathLangInterceptor_Factory implements Factory<PathLangInterceptor> {
  private final Provider<SharedPreferences> prefsProvider;

  public PathLangInterceptor_Factory(Provider<SharedPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public PathLangInterceptor get() {
    return provideInstance(prefsProvider);
  }

  public static PathLangInterceptor provideInstance(Provider<SharedPreferences> prefsProvider) {
    // The preferences are fetched when get runs, so each call yields a new interceptor bound to
    // whatever instance the provider returns at that moment.
    return new PathLangInterceptor(prefsProvider.get());
  }

  public static PathLangInterceptor_Factory create(Provider<SharedPreferences> prefsProvider) {
    return new PathLangInterceptor_Factory(prefsProvider);
  }

  public static PathLangInterceptor newPathLangInterceptor(SharedPreferences prefs) {
    return new PathLangInterceptor(prefs);
  }
}
