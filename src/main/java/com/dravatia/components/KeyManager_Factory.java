/*
 * Dagger factory that builds KeyManager instances around SharedPreferences. get delegates to
 * provideInstance, which fetches preferences from the provider and constructs a fresh KeyManager
 * on each call; create wraps a provider, and newKeyManager builds directly from a preferences
 * object already in hand.
 */
package com.dravatia.components;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KeyManager_Factory implements Factory<KeyManager> {
  private final Provider<SharedPreferences> preferencesProvider;

  public KeyManager_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public KeyManager get() {
    return provideInstance(preferencesProvider);
  }

  public static KeyManager provideInstance(Provider<SharedPreferences> preferencesProvider) {
    return new KeyManager(preferencesProvider.get());
  }

  public static KeyManager_Factory create(Provider<SharedPreferences> preferencesProvider) {
    return new KeyManager_Factory(preferencesProvider);
  }

  public static KeyManager newKeyManager(SharedPreferences preferences) {
    return new KeyManager(preferences);
  }
}
