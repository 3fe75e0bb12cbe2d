/*
 * Dagger member injector for SubscriptionPickerPresenter. Each injectMembers call fetches one
 * SubscriptionFlag from the stored provider and assigns it to the presenter's subscriptionFlag
 * field via the static helper.
 */
package com.dravatia.ui.screen.trial;

import com.dravatia.ui.model.SubscriptionFlag;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubscriptionPickerPresenter_MembersInjector implements MembersInjector<SubscriptionPickerPresenter> {
  private final Provider<SubscriptionFlag> subscriptionFlagProvider;

  public SubscriptionPickerPresenter_MembersInjector(
      Provider<SubscriptionFlag> subscriptionFlagProvider) {
    this.subscriptionFlagProvider = subscriptionFlagProvider;
  }

  public static MembersInjector<SubscriptionPickerPresenter> create(
      Provider<SubscriptionFlag> subscriptionFlagProvider) {
    return new SubscriptionPickerPresenter_MembersInjector(subscriptionFlagProvider);
  }

  @Override
  public void injectMembers(SubscriptionPickerPresenter instance) {
    injectSubscriptionFlag(instance, subscriptionFlagProvider.get());
  }

  public static void injectSubscriptionFlag(SubscriptionPickerPresenter instance,
      SubscriptionFlag subscriptionFlag) {
    // Direct write with no null check, which requires the field to be non-private and in this
    // package.
    instance.subscriptionFlag = subscriptionFlag;
  }
}
