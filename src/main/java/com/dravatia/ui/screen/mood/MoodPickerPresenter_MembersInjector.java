/*
 * Dagger members injector for MoodPickerPresenter. It holds a Provider<TrainingService>, and on
 * each injectMembers call it fetches one TrainingService and assigns it to the presenter's
 * trainingService field through the static injectTrainingService.
 */
package com.dravatia.ui.screen.mood;

import com.dravatia.data.TrainingService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MoodPickerPresenter_MembersInjector implements MembersInjector<MoodPickerPresenter> {
  private final Provider<TrainingService> trainingServiceProvider;

  public MoodPickerPresenter_MembersInjector(Provider<TrainingService> trainingServiceProvider) {
    this.trainingServiceProvider = trainingServiceProvider;
  }

  public static MembersInjector<MoodPickerPresenter> create(Provider<TrainingService> trainingServiceProvider) {
    return new MoodPickerPresenter_MembersInjector(trainingServiceProvider);
  }

  @Override
  public void injectMembers(MoodPickerPresenter instance) {
    // The provider is asked again for each presenter injected, so sharing follows the binding's
    // scope.
    injectTrainingService(instance, trainingServiceProvider.get());
  }

  public static void injectTrainingService(MoodPickerPresenter instance, TrainingService trainingService) {
    instance.trainingService = trainingService;
  }
}
