/*
 * Builds ApplicationService objects from four providers, passing the App, SharedPreferences,
 * ApiService and DeviceId to the constructor in that order. An injection component gets the
 * factory through create and then calls get whenever it needs a service, which goes through
 * provideInstance. newApplicationService builds one directly for callers that already hold the
 * four values.
 */
package com.dravatia.data;

import android.content.SharedPreferences;

import com.dravatia.App;
import com.dravatia.data.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationService_Factory implements Factory<ApplicationService> {
  private final Provider<App> appProvider;

  private final Provider<SharedPreferences> prefsProvider;

  private final Provider<ApiService> apiProvider;

  private final Provider<DeviceId> deviceIdProvider;

  public ApplicationService_Factory(Provider<App> appProvider,
      Provider<SharedPreferences> prefsProvider, Provider<ApiService> apiProvider,
      Provider<DeviceId> deviceIdProvider) {
    this.appProvider = appProvider;
    this.prefsProvider = prefsProvider;
    this.apiProvider = apiProvider;
    this.deviceIdProvider = deviceIdProvider;
  }

  @Override
  public ApplicationService get() {
    // Each call constructs a new ApplicationService. Whether its dependencies are shared between
    // calls depends on how the supplied providers scope them.
    return provideInstance(appProvider, prefsProvider, apiProvider, deviceIdProvider);
  }

  public static ApplicationService provideInstance(Provider<App> appProvider,
      Provider<SharedPreferences> prefsProvider, Provider<ApiService> apiProvider,
      Provider<DeviceId> deviceIdProvider) {
    // The providers are resolved here at call time, not when the factory is built, so a provider
    // that fails throws only once get runs.
    return new ApplicationService(appProvider.get(), prefsProvider.get(), apiProvider.get(), deviceIdProvider.get());
  }

  public static ApplicationService_Factory create(Provider<App> appProvider,
      Provider<SharedPreferences> prefsProvider, Provider<ApiService> apiProvider,
      Provider<DeviceId> deviceIdProvider) {
    return new ApplicationService_Factory(appProvider, prefsProvider, apiProvider, deviceIdProvider);
  }

  public static ApplicationService newApplicationService(App app, SharedPreferences prefs,
      ApiService api, DeviceId deviceId) {
    return new ApplicationService(app, prefs, api, deviceId);
  }
}
