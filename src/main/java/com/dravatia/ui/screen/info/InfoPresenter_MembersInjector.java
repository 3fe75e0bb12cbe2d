/*
 * Dagger members injector for InfoPresenter. injectMembers pulls one ApplicationService from its
 * provider and stores it in the presenter's appService field. The static injectAppService does the
 * same write for a caller that already holds the service.
 */
package com.dravatia.ui.screen.info;

import com.dravatia.data.ApplicationService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InfoPresenter_MembersInjector implements MembersInjector<InfoPresenter> {
  private final Provider<ApplicationService> appServiceProvider;

  public InfoPresenter_MembersInjector(Provider<ApplicationService> appServiceProvider) {
    this.appServiceProvider = appServiceProvider;
  }

  public static MembersInjector<InfoPresenter> create(Provider<ApplicationService> appServiceProvider) {
    return new InfoPresenter_MembersInjector(appServiceProvider);
  }

  @Override
  public void injectMembers(InfoPresenter instance) {
    // get() runs on every injection, so whether presenters share one ApplicationService depends on
    // the binding's scope, not on this class.
    injectAppService(instance, appServiceProvider.get());
  }

  public static void injectAppService(InfoPresenter instance, ApplicationService appService) {
    instance.appService = appService;
  }
}
