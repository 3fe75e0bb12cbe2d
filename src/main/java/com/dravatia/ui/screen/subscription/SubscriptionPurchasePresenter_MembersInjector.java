/*
 * Dagger member injector for SubscriptionPurchasePresenter. It stores two providers, and on
 * injectMembers it fetches one SubscriptionService and one SubscriptionFlag and writes them into
 * the presenter's fields, in that order, through static helpers that can also be called singly.
 */
package com.dravatia.ui.screen.subscription;

import com.dravatia.data.SubscriptionService;
import com.dravatia.ui.model.SubscriptionFlag;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubscriptionPurchasePresenter_MembersInjector implements MembersInjector<SubscriptionPurchasePresenter> {
  private final Provider<SubscriptionService> subscriptionServiceProvider;

  private final Provider<SubscriptionFlag> subscriptionFlagProvider;

  public SubscriptionPurchasePresenter_MembersInjector(
      Provider<SubscriptionService> subscriptionServiceProvider,
      Provider<SubscriptionFlag> subscriptionFlagProvider) {
    this.subscriptionServiceProvider = subscriptionServiceProvider;
    this.subscriptionFlagProvider = subscriptionFlagProvider;
  }

  public static MembersInjector<SubscriptionPurchasePresenter> create(
      Provider<SubscriptionService> subscriptionServiceProvider,
      Provider<SubscriptionFlag> subscriptionFlagProvider) {
    return new SubscriptionPurchasePresenter_MembersInjector(subscriptionServiceProvider, subscriptionFlagProvider);
  }

  @Override
  public void injectMembers(SubscriptionPurchasePresenter instance) {
    // Each get call happens on every injectMembers call. Whether two presenters share an instance
    // therefore depends on how the provider is bound, not on this class.
    injectSubscriptionService(instance, subscriptionServiceProvider.get());
    injectSubscriptionFlag(instance, subscriptionFlagProvider.get());
  }

  public static void injectSubscriptionService(SubscriptionPurchasePresenter instance,
      SubscriptionService subscriptionService) {
    // Assigned as given with no null check. The field must be visible within this package.
    instance.subscriptionService = subscriptionService;
  }

  public static void injectSubscriptionFlag(SubscriptionPurchasePresenter instance,
      SubscriptionFlag subscriptionFlag) {
    instance.subscriptionFlag = subscriptionFlag;
  }
}
