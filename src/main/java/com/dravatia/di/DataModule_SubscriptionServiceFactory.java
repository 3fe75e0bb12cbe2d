/*
 * Builds SubscriptionService from an ApiService, a DeviceId and a Gson. get() forwards the three
 * stored providers to provideInstance, which resolves them and passes the values to
 * DataModule.subscriptionService through proxySubscriptionService, where a null result is turned
 * into an exception.
 */
package com.dravatia.di;

import com.dravatia.data.DeviceId;
import com.dravatia.data.SubscriptionService;
import com.dravatia.data.api.ApiService;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_SubscriptionServiceFactory implements Factory<SubscriptionService> {
  private final DataModule module;

  private final Provider<ApiService> apiProvider;

  private final Provider<DeviceId> deviceIdProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Keeps providers rather than instances, so nothing is resolved until get() is called.
   */
  public DataModule_SubscriptionServiceFactory(DataModule module, Provider<ApiService> apiProvider,
      Provider<DeviceId> deviceIdProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.deviceIdProvider = deviceIdProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SubscriptionService get() {
    return provideInstance(module, apiProvider, deviceIdProvider, gsonProvider);
  }

  public static SubscriptionService provideInstance(DataModule module,
      Provider<ApiService> apiProvider, Provider<DeviceId> deviceIdProvider,
      Provider<Gson> gsonProvider) {
    // Resolution order follows argument order: ApiService, then DeviceId, then Gson; an exception
    // from an earlier provider means the later ones are not called.
    return proxySubscriptionService(module, apiProvider.get(), deviceIdProvider.get(), gsonProvider.get());
  }

  public static DataModule_SubscriptionServiceFactory create(DataModule module,
      Provider<ApiService> apiProvider, Provider<DeviceId> deviceIdProvider,
      Provider<Gson> gsonProvider) {
    return new DataModule_SubscriptionServiceFactory(module, apiProvider, deviceIdProvider, gsonProvider);
  }

  public static SubscriptionService proxySubscriptionService(DataModule instance, ApiService api,
      DeviceId deviceId, Gson gson) {
    // Throws NullPointerException with this message if subscriptionService returns null.
    return Preconditions.checkNotNull(instance.subscriptionService(api, deviceId, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
