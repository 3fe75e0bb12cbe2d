/*
 * Produces SubscriptionService instances by resolving an ApiService, a DeviceId and a Gson from
 * providers and passing them to the constructor in that order. create wraps the providers once and
 * get defers to provideInstance. newSubscriptionService builds a service directly from ready
 * values.
 */
package com.dravatia.data;

import com.dravatia.data.api.ApiService;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscriptionService_Factory implements Factory<SubscriptionService> {
  private final Provider<ApiService> apiProvider;

  private final Provider<DeviceId> deviceIdProvider;

  private final Provider<Gson> gsonProvider;

  public SubscriptionService_Factory(Provider<ApiService> apiProvider,
      Provider<DeviceId> deviceIdProvider, Provider<Gson> gsonProvider) {
    this.apiProvider = apiProvider;
    this.deviceIdProvider = deviceIdProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SubscriptionService get() {
    return provideInstance(apiProvider, deviceIdProvider, gsonProvider);
  }

  public static SubscriptionService provideInstance(Provider<ApiService> apiProvider,
      Provider<DeviceId> deviceIdProvider, Provider<Gson> gsonProvider) {
    // Every get call resolves all three providers again and constructs a new service, so this
    // factory caches no instance.
    return new SubscriptionService(apiProvider.get(), deviceIdProvider.get(), gsonProvider.get());
  }

  public static SubscriptionService_Factory create(Provider<ApiService> apiProvider,
      Provider<DeviceId> deviceIdProvider, Provider<Gson> gsonProvider) {
    return new SubscriptionService_Factory(apiProvider, deviceIdProvider, gsonProvider);
  }

  public static SubscriptionService newSubscriptionService(ApiService api, DeviceId deviceId,
      Gson gson) {
    return new SubscriptionService(api, deviceId, gson);
  }
}
