/*
 * Builds the ApplicationService binding from four dependencies: the App, SharedPreferences,
 * ApiService and DeviceId. get() forwards its stored providers to provideInstance, which resolves
 * each one and passes the values to DataModule.applicationService via proxyApplicationService,
 * where a null result is rejected.
 */
package com.dravatia.di;

import android.content.SharedPreferences;

import com.dravatia.App;
import com.dravatia.data.ApplicationService;
import com.dravatia.data.DeviceId;
import com.dravatia.data.api.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ApplicationServiceFactory implements Factory<ApplicationService> {
  private final DataModule module;

  private final Provider<App> appProvider;

  private final Provider<SharedPreferences> prefsProvider;

  private final Provider<ApiService> apiProvider;

  private final Provider<DeviceId> deviceIdProvider;

  /**
   * Only stores the providers; none is resolved until get() is called, so building the factory
   * requests no dependency.
   */
  public DataModule_ApplicationServiceFactory(DataModule module, Provider<App> appProvider,
      Provider<SharedPreferences> prefsProvider, Provider<ApiService> apiProvider,
      Provider<DeviceId> deviceIdProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.prefsProvider = prefsProvider;
    this.apiProvider = apiProvider;
    this.deviceIdProvider = deviceIdProvider;
  }

  @Override
  public ApplicationService get() {
    return provideInstance(module, appProvider, prefsProvider, apiProvider, deviceIdProvider);
  }

  public static ApplicationService provideInstance(DataModule module, Provider<App> appProvider,
      Provider<SharedPreferences> prefsProvider, Provider<ApiService> apiProvider,
      Provider<DeviceId> deviceIdProvider) {
    // Arguments are evaluated left to right, so App is obtained before SharedPreferences,
    // ApiService and DeviceId; an exception from one provider stops the later ones from being
    // called.
    return proxyApplicationService(module, appProvider.get(), prefsProvider.get(), apiProvider.get(), deviceIdProvider.get());
  }

  public static DataModule_ApplicationServiceFactory create(DataModule module,
      Provider<App> appProvider, Provider<SharedPreferences> prefsProvider,
      Provider<ApiService> apiProvider, Provider<DeviceId> deviceIdProvider) {
    return new DataModule_ApplicationServiceFactory(module, appProvider, prefsProvider, apiProvider, deviceIdProvider);
  }

  public static ApplicationService proxyApplicationService(DataModule instance, App app,
      SharedPreferences prefs, ApiService api, DeviceId deviceId) {
    // Throws NullPointerException with this message if applicationService returns null.
    return Preconditions.checkNotNull(instance.applicationService(app, prefs, api, deviceId), "Cannot return null from a non-@Nullable @Provides method");
  }
}
