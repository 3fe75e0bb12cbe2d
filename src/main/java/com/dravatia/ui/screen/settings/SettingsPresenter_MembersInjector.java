/*
 * Fills SettingsPresenter's appService and deviceId fields. appService is fetched from its
 * provider at once, but deviceId is injected as a dagger Lazy, so no DeviceId is obtained until
 * the presenter first asks for it. The two static inject methods each set one field for callers
 * that already hold the value.
 */
package com.dravatia.ui.screen.settings;

import com.dravatia.data.ApplicationService;
import com.dravatia.data.DeviceId;

import dagger.MembersInjector;
import dagger.Lazy;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class SettingsPresenter_MembersInjector implements MembersInjector<SettingsPresenter> {
  private final Provider<ApplicationService> appServiceProvider;

  private final Provider<DeviceId> deviceIdProvider;

  public SettingsPresenter_MembersInjector(Provider<ApplicationService> appServiceProvider,
      Provider<DeviceId> deviceIdProvider) {
    this.appServiceProvider = appServiceProvider;
    this.deviceIdProvider = deviceIdProvider;
  }

  public static MembersInjector<SettingsPresenter> create(Provider<ApplicationService> appServiceProvider,
      Provider<DeviceId> deviceIdProvider) {
    return new SettingsPresenter_MembersInjector(appServiceProvider, deviceIdProvider);
  }

  @Override
  public void injectMembers(SettingsPresenter instance) {
    injectAppService(instance, appServiceProvider.get());
    // DoubleCheck.lazy wraps the provider. The first get() on the Lazy calls the provider, and
    // every later get() returns that same DeviceId. A new Lazy is made on each injectMembers call.
    injectDeviceId(instance, DoubleCheck.lazy(deviceIdProvider));
  }

  public static void injectAppService(SettingsPresenter instance, ApplicationService appService) {
    instance.appService = appService;
  }

  public static void injectDeviceId(SettingsPresenter instance, Lazy<DeviceId> deviceId) {
    instance.deviceId = deviceId;
  }
}
