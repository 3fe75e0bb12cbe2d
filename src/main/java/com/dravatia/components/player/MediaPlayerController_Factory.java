/*
 * Dagger factory for MediaPlayerController, which needs a CipherIO and a TrainingService. get
 * forwards to provideInstance, which pulls one value from each provider and constructs a new
 * controller per call, so any reuse depends on how those providers are scoped. create captures the
 * two providers, and newMediaPlayerController builds from instances already at hand.
 */
package com.dravatia.components.player;

import com.dravatia.components.CipherIO;
import com.dravatia.data.TrainingService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaPlayerController_Factory implements Factory<MediaPlayerController> {
  private final Provider<CipherIO> cipherIOProvider;

  private final Provider<TrainingService> trainingServiceProvider;

  public MediaPlayerController_Factory(Provider<CipherIO> cipherIOProvider,
      Provider<TrainingService> trainingServiceProvider) {
    this.cipherIOProvider = cipherIOProvider;
    this.trainingServiceProvider = trainingServiceProvider;
  }

  @Override
  public MediaPlayerController get() {
    return provideInstance(cipherIOProvider, trainingServiceProvider);
  }

  public static MediaPlayerController provideInstance(Provider<CipherIO> cipherIOProvider,
      Provider<TrainingService> trainingServiceProvider) {
    // Java evaluates arguments left to right, so the CipherIO provider is queried before the
    // TrainingService provider.
    return new MediaPlayerController(cipherIOProvider.get(), trainingServiceProvider.get());
  }

  public static MediaPlayerController_Factory create(Provider<CipherIO> cipherIOProvider,
      Provider<TrainingService> trainingServiceProvider) {
    return new MediaPlayerController_Factory(cipherIOProvider, trainingServiceProvider);
  }

  public static MediaPlayerController newMediaPlayerController(CipherIO cipherIO,
      TrainingService trainingService) {
    return new MediaPlayerController(cipherIO, trainingService);
  }
}
