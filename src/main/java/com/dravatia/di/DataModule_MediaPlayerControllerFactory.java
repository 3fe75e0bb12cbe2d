/*
 * Creates MediaPlayerController from a CipherIO and a TrainingService. get() passes both stored
 * providers to provideInstance, which resolves them and hands the values to
 * DataModule.mediaPlayerController via proxyMediaPlayerController, rejecting a null result.
 */
package com.dravatia.di;

import com.dravatia.components.CipherIO;
import com.dravatia.components.player.MediaPlayerController;
import com.dravatia.data.TrainingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_MediaPlayerControllerFactory implements Factory<MediaPlayerController> {
  private final DataModule module;

  private final Provider<CipherIO> cipherIOProvider;

  private final Provider<TrainingService> serviceProvider;

  /**
   * Stores providers rather than values, so neither CipherIO nor TrainingService is requested when
   * the factory is built.
   */
  public DataModule_MediaPlayerControllerFactory(DataModule module,
      Provider<CipherIO> cipherIOProvider, Provider<TrainingService> serviceProvider) {
    this.module = module;
    this.cipherIOProvider = cipherIOProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public MediaPlayerController get() {
    return provideInstance(module, cipherIOProvider, serviceProvider);
  }

  public static MediaPlayerController provideInstance(DataModule module,
      Provider<CipherIO> cipherIOProvider, Provider<TrainingService> serviceProvider) {
    // Arguments are evaluated left to right, so the CipherIO is obtained before the
    // TrainingService; if resolving CipherIO throws, TrainingService is never requested.
    return proxyMediaPlayerController(module, cipherIOProvider.get(), serviceProvider.get());
  }

  public static DataModule_MediaPlayerControllerFactory create(DataModule module,
      Provider<CipherIO> cipherIOProvider, Provider<TrainingService> serviceProvider) {
    return new DataModule_MediaPlayerControllerFactory(module, cipherIOProvider, serviceProvider);
  }

  public static MediaPlayerController proxyMediaPlayerController(DataModule instance,
      CipherIO cipherIO, TrainingService service) {
    // A null controller from the module becomes a NullPointerException here.
    return Preconditions.checkNotNull(instance.mediaPlayerController(cipherIO, service), "Cannot return null from a non-@Nullable @Provides method");
  }
}
