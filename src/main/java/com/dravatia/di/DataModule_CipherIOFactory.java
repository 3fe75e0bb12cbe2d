/*
 * Creates the CipherIO binding from a KeyManager: get() resolves the KeyManager provider on each
 * call and passes the result to DataModule.cipherIO through proxyCipherIO.
 */
package com.dravatia.di;

import com.dravatia.components.CipherIO;
import com.dravatia.components.KeyManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_CipherIOFactory implements Factory<CipherIO> {
  private final DataModule module;

  private final Provider<KeyManager> keyManagerProvider;

  public DataModule_CipherIOFactory(DataModule module, Provider<KeyManager> keyManagerProvider) {
    this.module = module;
    this.keyManagerProvider = keyManagerProvider;
  }

  @Override
  public CipherIO get() {
    return provideInstance(module, keyManagerProvider);
  }

  public static CipherIO provideInstance(DataModule module,
      Provider<KeyManager> keyManagerProvider) {
    // The KeyManager is requested here, once per get() call; whether that yields a shared or a new
    // instance depends on the provider passed in.
    return proxyCipherIO(module, keyManagerProvider.get());
  }

  public static DataModule_CipherIOFactory create(DataModule module,
      Provider<KeyManager> keyManagerProvider) {
    return new DataModule_CipherIOFactory(module, keyManagerProvider);
  }

  public static CipherIO proxyCipherIO(DataModule instance, KeyManager keyManager) {
    // A null CipherIO from the module becomes a NullPointerException here.
    return Preconditions.checkNotNull(instance.cipherIO(keyManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
