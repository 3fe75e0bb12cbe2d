/*
 * Dagger members injector for PrivacyPolicyPresenter. It keeps a Provider<ApplicationService>, and
 * on each injectMembers call it takes one service from that provider. The static injectAppService
 * then stores that service in the presenter's appService field.
 */
package com.dravatia.ui.screen.intro.privacypolicy;

import com.dravatia.data.ApplicationService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrivacyPolicyPresenter_MembersInjector implements MembersInjector<PrivacyPolicyPresenter> {
  private final Provider<ApplicationService> appServiceProvider;

  public PrivacyPolicyPresenter_MembersInjector(Provider<ApplicationService> appServiceProvider) {
    this.appServiceProvider = appServiceProvider;
  }

  public static MembersInjector<PrivacyPolicyPresenter> create(Provider<ApplicationService> appServiceProvider) {
    return new PrivacyPolicyPresenter_MembersInjector(appServiceProvider);
  }

  @Override
  public void injectMembers(PrivacyPolicyPresenter instance) {
    // A new get() per call means two presenters receive the same ApplicationService only if its
    // binding is scoped.
    injectAppService(instance, appServiceProvider.get());
  }

  public static void injectAppService(PrivacyPolicyPresenter instance, ApplicationService appService) {
    instance.appService = appService;
  }
}
