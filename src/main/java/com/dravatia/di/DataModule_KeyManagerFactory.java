/*
 * Builds the KeyManager binding from SharedPreferences: get() resolves the preferences provider
 * and passes the result to DataModule.keyManager through proxyKeyManager.
 */
package com.dravatia.di;

import android.content.SharedPreferences;

import com.dravatia.components.KeyManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_KeyManagerFactory implements Factory<KeyManager> {
  private final DataModule module;

  /**
   * Resolved on every get(), not at construction, so preferences are only obtained when a
   * KeyManager is actually requested.
   */
  private final Provider<SharedPreferences> prefsProvider;

  public DataModule_KeyManagerFactory(DataModule module,
      Provider<SharedPreferences> prefsProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public KeyManager get() {
    return provideInstance(module, prefsProvider);
  }

  public static KeyManager provideInstance(DataModule module,
      Provider<SharedPreferences> prefsProvider) {
    // The factory keeps no KeyManager between calls; each get() goes through this line and the
    // module again.
    return proxyKeyManager(module, prefsProvider.get());
  }

  public static DataModule_KeyManagerFactory create(DataModule module,
      Provider<SharedPreferences> prefsProvider) {
    return new DataModule_KeyManagerFactory(module, prefsProvider);
  }

  public static KeyManager proxyKeyManager(DataModule instance, SharedPreferences prefs) {
    // Throws NullPointerException with this message if keyManager returns null.
    return Preconditions.checkNotNull(instance.keyManager(prefs), "Cannot return null from a non-@Nullable @Provides method");
  }
}
