/*
 * Provides DeviceId by calling DataModule.deviceId() with no other inputs; get(), provideInstance
 * and proxyDeviceId pass straight from the stored module to that call.
 */
package com.dravatia.di;

import com.dravatia.data.DeviceId;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_DeviceIdFactory implements Factory<DeviceId> {
  private final DataModule module;

  public DataModule_DeviceIdFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public DeviceId get() {
    return provideInstance(module);
  }

  public static DeviceId provideInstance(DataModule module) {
    return proxyDeviceId(module);
  }

  public static DataModule_DeviceIdFactory create(DataModule module) {
    return new DataModule_DeviceIdFactory(module);
  }

  public static DeviceId proxyDeviceId(DataModule instance) {
    // Null from deviceId() is rejected with a NullPointerException.
    return Preconditions.checkNotNull(instance.deviceId(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
