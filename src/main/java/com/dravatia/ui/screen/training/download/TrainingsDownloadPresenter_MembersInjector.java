/*
 * Dagger member injector for TrainingsDownloadPresenter. On each injectMembers call it asks its
 * single provider for a TrainingService and stores the result in the presenter's trainingService
 * field.
 */
package com.dravatia.ui.screen.training.download;

import com.dravatia.data.TrainingService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrainingsDownloadPresenter_MembersInjector implements MembersInjector<TrainingsDownloadPresenter> {
  private final Provider<TrainingService> trainingServiceProvider;

  public TrainingsDownloadPresenter_MembersInjector(
      Provider<TrainingService> trainingServiceProvider
  ) {
    this.trainingServiceProvider = trainingServiceProvider;
  }

  public static MembersInjector<TrainingsDownloadPresenter> create(
      Provider<TrainingService> trainingServiceProvider) {
    return new TrainingsDownloadPresenter_MembersInjector(trainingServiceProvider);
  }

  @Override
  public void injectMembers(TrainingsDownloadPresenter instance) {
    injectTrainingService(instance, trainingServiceProvider.get());
  }

  public static void injectTrainingService(
      TrainingsDownloadPresenter instance, TrainingService trainingService) {
    // Plain assignment, so a null service is stored unchanged. The field must be reachable from
    // this package.
    instance.trainingService = trainingService;
  }
}
