/*
 * Dagger members injector that sets the trainingService and cipherIO fields of a
 * TrainingsDownloadService built outside Dagger. injectMembers asks each provider once per call
 * and assigns the results through the two static helpers, which write the fields directly and can
 * also be called alone to set just one dependency.
 */
package com.dravatia.components.service;

import com.dravatia.components.CipherIO;
import com.dravatia.data.TrainingService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrainingsDownloadService_MembersInjector implements MembersInjector<TrainingsDownloadService> {
  private final Provider<TrainingService> trainingServiceProvider;

  private final Provider<CipherIO> cipherIOProvider;

  public TrainingsDownloadService_MembersInjector(
      Provider<TrainingService> trainingServiceProvider, Provider<CipherIO> cipherIOProvider) {
    this.trainingServiceProvider = trainingServiceProvider;
    this.cipherIOProvider = cipherIOProvider;
  }

  public static MembersInjector<TrainingsDownloadService> create(
      Provider<TrainingService> trainingServiceProvider, Provider<CipherIO> cipherIOProvider) {
    return new TrainingsDownloadService_MembersInjector(trainingServiceProvider, cipherIOProvider);
  }

  @Override
  public void injectMembers(TrainingsDownloadService instance) {
    // If this provider throws, neither field changes; if the CipherIO provider throws,
    // trainingService is already set.
    injectTrainingService(instance, trainingServiceProvider.get());
    injectCipherIO(instance, cipherIOProvider.get());
  }

  public static void injectTrainingService(TrainingsDownloadService instance,
      TrainingService trainingService) {
    instance.trainingService = trainingService;
  }

  public static void injectCipherIO(TrainingsDownloadService instance, CipherIO cipherIO) {
    instance.cipherIO = cipherIO;
  }
}
