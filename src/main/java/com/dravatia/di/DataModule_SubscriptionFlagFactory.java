/*
 * Provides SubscriptionFlag by calling DataModule.subscriptionFlag() with no other inputs; get(),
 * provideInstance and proxySubscriptionFlag pass straight through to that call.
 */
package com.dravatia.di;

import com.dravatia.ui.model.SubscriptionFlag;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_SubscriptionFlagFactory implements Factory<SubscriptionFlag> {
  private final DataModule module;

  public DataModule_SubscriptionFlagFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public SubscriptionFlag get() {
    return provideInstance(module);
  }

  public static SubscriptionFlag provideInstance(DataModule module) {
    return proxySubscriptionFlag(module);
  }

  public static DataModule_SubscriptionFlagFactory create(DataModule module) {
    return new DataModule_SubscriptionFlagFactory(module);
  }

  public static SubscriptionFlag proxySubscriptionFlag(DataModule instance) {
    // A null SubscriptionFlag from the module causes a NullPointerException with this message
    // rather than an injected null.
    return Preconditions.checkNotNull(instance.subscriptionFlag(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
