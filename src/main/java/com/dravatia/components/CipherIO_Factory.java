/*
 * Dagger factory that builds a CipherIO from a KeyManager provider; get and provideInstance ask
 * the provider on every call and return a new CipherIO each time, while newCipherIO takes a ready
 * KeyManager and skips the provider.
 */
package com.dravatia.components;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CipherIO_Factory implements Factory<CipherIO> {
  private final Provider<KeyManager> keyManagerProvider;

  public CipherIO_Factory(Provider<KeyManager> keyManagerProvider) {
    this.keyManagerProvider = keyManagerProvider;
  }

  @Override
  public CipherIO get() {
    return provideInstance(keyManagerProvider);
  }

  public static CipherIO provideInstance(Provider<KeyManager> keyManagerProvider) {
    return new CipherIO(keyManagerProvider.get());
  }

  public static CipherIO_Factory create(Provider<KeyManager> keyManagerProvider) {
    return new CipherIO_Factory(keyManagerProvider);
  }

  public static CipherIO newCipherIO(KeyManager keyManager) {
    return new CipherIO(keyManager);
  }
}
