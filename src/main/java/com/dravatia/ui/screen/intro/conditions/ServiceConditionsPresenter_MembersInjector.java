/*
 * Fills ServiceConditionsPresenter's appService field. injectMembers asks the provider for an
 * ApplicationService once per presenter and passes it to the static injectAppService, which does
 * the field write.
 */
package com.dravatia.ui.screen.intro.conditions;

import com.dravatia.data.ApplicationService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServiceConditionsPresenter_MembersInjector implements MembersInjector<ServiceConditionsPresenter> {
  private final Provider<ApplicationService> appServiceProvider;

  public ServiceConditionsPresenter_MembersInjector(Provider<ApplicationService> appServiceProvider) {
    this.appServiceProvider = appServiceProvider;
  }

  public static MembersInjector<ServiceConditionsPresenter> create(Provider<ApplicationService> appServiceProvider) {
    return new ServiceConditionsPresenter_MembersInjector(appServiceProvider);
  }

  @Override
  public void injectMembers(ServiceConditionsPresenter instance) {
    injectAppService(instance, appServiceProvider.get());
  }

  public static void injectAppService(ServiceConditionsPresenter instance, ApplicationService appService) {
    // The field is assigned directly with no null check, so appService must be visible to this
    // package, and a null from the provider is stored as is.
    instance.appService = appService;
  }
}
