/*
 * Injects FeaturesPresenter from a Provider<ApplicationService>. Here the target field is named
 * service, not appService. injectMembers calls get() once per presenter and hands the result to
 * the static injectService.
 */
package com.dravatia.ui.screen.intro.features;

import com.dravatia.data.ApplicationService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeaturesPresenter_MembersInjector implements MembersInjector<FeaturesPresenter> {
  private final Provider<ApplicationService> serviceProvider;

  public FeaturesPresenter_MembersInjector(Provider<ApplicationService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<FeaturesPresenter> create(Provider<ApplicationService> serviceProvider) {
    return new FeaturesPresenter_MembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(FeaturesPresenter instance) {
    injectService(instance, serviceProvider.get());
  }

  /**
   * Writes straight to the field, so the presenter's service must not be private.
   */
  public static void injectService(FeaturesPresenter instance, ApplicationService service) {
    instance.service = service;
  }
}
