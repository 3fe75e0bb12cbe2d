/*
 * Dagger members injector that fills the appService field of an AppFirebaseMessagingService
 * constructed outside Dagger. injectMembers pulls a value from the provider on each call and hands
 * it to injectAppService, which assigns the field directly, so that field must be non-private and
 * reachable from this package; injecting again replaces the earlier value.
 */
package com.dravatia.components.service;

import com.dravatia.data.ApplicationService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppFirebaseMessagingService_MembersInjector implements MembersInjector<AppFirebaseMessagingService> {
  private final Provider<ApplicationService> appServiceProvider;

  public AppFirebaseMessagingService_MembersInjector(
      Provider<ApplicationService> appServiceProvider) {
    this.appServiceProvider = appServiceProvider;
  }

  public static MembersInjector<AppFirebaseMessagingService> create(
      Provider<ApplicationService> appServiceProvider) {
    return new AppFirebaseMessagingService_MembersInjector(appServiceProvider);
  }

  @Override
  public void injectMembers(AppFirebaseMessagingService instance) {
    injectAppService(instance, appServiceProvider.get());
  }

  public static void injectAppService(AppFirebaseMessagingService instance,
      ApplicationService appService) {
    instance.appService = appService;
  }
}
