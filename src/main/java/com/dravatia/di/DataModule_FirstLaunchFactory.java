/*
 * Supplies FirstLaunch, which DataModule builds from an ApplicationService. get() resolves the
 * ApplicationService provider at call time and passes the value to proxyFirstLaunch, so each
 * FirstLaunch request first pulls an ApplicationService from its provider.
 */
package com.dravatia.di;

import com.dravatia.data.ApplicationService;
import com.dravatia.ui.FirstLaunch;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_FirstLaunchFactory implements Factory<FirstLaunch> {
  private final DataModule module;

  private final Provider<ApplicationService> appServiceProvider;

  public DataModule_FirstLaunchFactory(DataModule module,
      Provider<ApplicationService> appServiceProvider) {
    this.module = module;
    this.appServiceProvider = appServiceProvider;
  }

  @Override
  public FirstLaunch get() {
    return provideInstance(module, appServiceProvider);
  }

  public static FirstLaunch provideInstance(DataModule module,
      Provider<ApplicationService> appServiceProvider) {
    return proxyFirstLaunch(module, appServiceProvider.get());
  }

  public static DataModule_FirstLaunchFactory create(DataModule module,
      Provider<ApplicationService> appServiceProvider) {
    return new DataModule_FirstLaunchFactory(module, appServiceProvider);
  }

  public static FirstLaunch proxyFirstLaunch(DataModule instance, ApplicationService appService) {
    // checkNotNull turns a null FirstLaunch from the module into a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.firstLaunch(appService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
