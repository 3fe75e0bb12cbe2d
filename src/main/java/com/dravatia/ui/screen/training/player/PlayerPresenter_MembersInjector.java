/*
 * Dagger member injector for PlayerPresenter. It keeps providers for a TrainingService, an
 * ApplicationService and a RateCounter. injectMembers fetches one value from each, in that order,
 * and writes it into the matching presenter field through a static helper; each helper can also be
 * used alone to set one field.
 */
package com.dravatia.ui.screen.training.player;

import com.dravatia.data.ApplicationService;
import com.dravatia.data.TrainingService;
import com.dravatia.ui.RateCounter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerPresenter_MembersInjector implements MembersInjector<PlayerPresenter> {
  private final Provider<TrainingService> trainingServiceProvider;

  private final Provider<ApplicationService> appServiceProvider;

  private final Provider<RateCounter> rateCounterProvider;

  public PlayerPresenter_MembersInjector(Provider<TrainingService> trainingServiceProvider,
      Provider<ApplicationService> appServiceProvider, Provider<RateCounter> rateCounterProvider) {
    this.trainingServiceProvider = trainingServiceProvider;
    this.appServiceProvider = appServiceProvider;
    this.rateCounterProvider = rateCounterProvider;
  }

  public static MembersInjector<PlayerPresenter> create(
      Provider<TrainingService> trainingServiceProvider,
      Provider<ApplicationService> appServiceProvider, Provider<RateCounter> rateCounterProvider) {
    return new PlayerPresenter_MembersInjector(trainingServiceProvider, appServiceProvider, rateCounterProvider);
  }

  @Override
  public void injectMembers(PlayerPresenter instance) {
    // Values are fetched only here, not in the constructor. If one get throws, fields set earlier
    // in this method remain assigned.
    injectTrainingService(instance, trainingServiceProvider.get());
    injectAppService(instance, appServiceProvider.get());
    injectRateCounter(instance, rateCounterProvider.get());
  }

  public static void injectTrainingService(PlayerPresenter instance,
      TrainingService trainingService) {
    instance.trainingService = trainingService;
  }

  public static void injectAppService(PlayerPresenter instance, ApplicationService appService) {
    // The ApplicationService goes into the presenter field named appService.
    instance.appService = appService;
  }

  public static void injectRateCounter(PlayerPresenter instance, RateCounter rateCounter) {
    instance.rateCounter = rateCounter;
  }
}
