package com.dravatia.ui.screen.rating;

import com.dravatia.ui.RateCounter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppRatingPresenter_MembersInjector implements MembersInjector<AppRatingPresenter> {
  private final Provider<RateCounter> ratinCounterProvider;

  public AppRatingPresenter_MembersInjector(Provider<RateCounter> ratinCounterProvider) {
    this.ratinCounterProvider = ratinCounterProvider;
  }

  public static MembersInjector<AppRatingPresenter> create(Provider<RateCounter> ratinCounterProvider) {
    return new AppRatingPresenter_MembersInjector(ratinCounterProvider);
  }

  @Override
  public void injectMembers(AppRatingPresenter instance) {
    injectRatinCounter(instance, ratinCounterProvider.get());
  }

  public static void injectRatinCounter(AppRatingPresenter instance, RateCounter ratinCounter) {
    instance.ratinCounter = ratinCounter;
  }
}
