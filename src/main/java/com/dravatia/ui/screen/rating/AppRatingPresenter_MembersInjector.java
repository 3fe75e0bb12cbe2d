/*
 * Dagger members injector for AppRatingPresenter. On each injectMembers call it takes one
 * RateCounter from its provider and writes it into the presenter's rateCounter field through the
 * static injectRateCounter.
 */
package com.dravatia.ui.screen.rating;

import com.dravatia.ui.RateCounter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppRatingPresenter_MembersInjector implements MembersInjector<AppRatingPresenter> {
  private final Provider<RateCounter> rateCounterProvider;

  public AppRatingPresenter_MembersInjector(Provider<RateCounter> rateCounterProvider) {
    this.rateCounterProvider = rateCounterProvider;
  }

  public static MembersInjector<AppRatingPresenter> create(Provider<RateCounter> rateCounterProvider) {
    return new AppRatingPresenter_MembersInjector(rateCounterProvider);
  }

  @Override
  public void injectMembers(AppRatingPresenter instance) {
    // get() is called per injection, so presenters share a RateCounter only when its binding is
    // scoped.
    injectRateCounter(instance, rateCounterProvider.get());
  }

  public static void injectRateCounter(AppRatingPresenter instance, RateCounter rateCounter) {
    instance.rateCounter = rateCounter;
  }
}
