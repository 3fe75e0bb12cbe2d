/*
 * Fills MainPresenter's three lateinit @Inject fields, applicationService, subscriptionService and
 * subscriptionFlag, each from its own provider. MainPresenter asks the app component to inject it
 * from its init block, so these writes happen while the presenter is being constructed. Reading
 * one of these fields before it is set throws an exception. Each static inject method sets a
 * single field, so a caller can set them one at a time.
 */
package com.dravatia.ui.screen.main;

import com.dravatia.data.ApplicationService;
import com.dravatia.data.SubscriptionService;
import com.dravatia.ui.model.SubscriptionFlag;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainPresenter_MembersInjector implements MembersInjector<MainPresenter> {
  private final Provider<ApplicationService> applicationServiceProvider;

  private final Provider<SubscriptionService> subscriptionServiceProvider;

  private final Provider<SubscriptionFlag> subscriptionFlagProvider;

  public MainPresenter_MembersInjector(Provider<ApplicationService> applicationServiceProvider,
      Provider<SubscriptionService> subscriptionServiceProvider,
      Provider<SubscriptionFlag> subscriptionFlagProvider) {
    this.applicationServiceProvider = applicationServiceProvider;
    this.subscriptionServiceProvider = subscriptionServiceProvider;
    this.subscriptionFlagProvider = subscriptionFlagProvider;
  }

  public static MembersInjector<MainPresenter> create(Provider<ApplicationService> applicationServiceProvider,
      Provider<SubscriptionService> subscriptionServiceProvider,
      Provider<SubscriptionFlag> subscriptionFlagProvider) {
    return new MainPresenter_MembersInjector(applicationServiceProvider, subscriptionServiceProvider, subscriptionFlagProvider);
  }

  @Override
  public void injectMembers(MainPresenter instance) {
    // The order of these writes does not matter to MainPresenter: its init block reads none of the
    // fields, and they are first used by registerDevice, getDevice or isSubscribed.
    injectApplicationService(instance, applicationServiceProvider.get());
    injectSubscriptionService(instance, subscriptionServiceProvider.get());
    // subscriptionFlag is read by isSubscribed and written by both registerDevice and getDevice,
    // so it must be set before any of them runs.
    injectSubscriptionFlag(instance, subscriptionFlagProvider.get());
  }

  public static void injectApplicationService(MainPresenter instance, ApplicationService applicationService) {
    instance.applicationService = applicationService;
  }

  public static void injectSubscriptionService(MainPresenter instance, SubscriptionService subscriptionService) {
    instance.subscriptionService = subscriptionService;
  }

  public static void injectSubscriptionFlag(MainPresenter instance, SubscriptionFlag subscriptionFlag) {
    instance.subscriptionFlag = subscriptionFlag;
  }
}
