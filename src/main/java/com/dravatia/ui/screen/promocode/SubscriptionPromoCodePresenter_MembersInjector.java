/*
 * Injects SubscriptionPromoCodePresenter with a SubscriptionService. injectMembers takes one
 * instance from the provider per call and passes it to the static injectSubscriptionService, which
 * assigns the presenter's subscriptionService field directly.
 */
package com.dravatia.ui.screen.promocode;

import com.dravatia.data.SubscriptionService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubscriptionPromoCodePresenter_MembersInjector implements MembersInjector<SubscriptionPromoCodePresenter> {
  private final Provider<SubscriptionService> subscriptionServiceProvider;

  public SubscriptionPromoCodePresenter_MembersInjector(Provider<SubscriptionService> subscriptionServiceProvider) {
    this.subscriptionServiceProvider = subscriptionServiceProvider;
  }

  public static MembersInjector<SubscriptionPromoCodePresenter> create(Provider<SubscriptionService> subscriptionServiceProvider) {
    return new SubscriptionPromoCodePresenter_MembersInjector(subscriptionServiceProvider);
  }

  @Override
  public void injectMembers(SubscriptionPromoCodePresenter instance) {
    injectSubscriptionService(instance, subscriptionServiceProvider.get());
  }

  public static void injectSubscriptionService(SubscriptionPromoCodePresenter instance, SubscriptionService subscriptionService) {
    // There is no null check: whatever the provider returned is stored. The field must be
    // reachable from this package for the assignment to compile.
    instance.subscriptionService = subscriptionService;
  }
}
