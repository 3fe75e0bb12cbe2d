/*
 * Dagger members injector that sets the playerController field of a PlayerControllerService built
 * outside Dagger. injectMembers queries the provider once per call and passes the result to
 * injectPlayerController, which writes the field directly, so the service's field must be
 * non-private and reachable from this package; calling injectMembers again replaces the
 * controller.
 */
package com.dravatia.components.service;

import com.dravatia.components.player.MediaPlayerController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerControllerService_MembersInjector implements MembersInjector<PlayerControllerService> {
  private final Provider<MediaPlayerController> playerControllerProvider;

  public PlayerControllerService_MembersInjector(
      Provider<MediaPlayerController> playerControllerProvider) {
    this.playerControllerProvider = playerControllerProvider;
  }

  public static MembersInjector<PlayerControllerService> create(
      Provider<MediaPlayerController> playerControllerProvider) {
    return new PlayerControllerService_MembersInjector(playerControllerProvider);
  }

  @Override
  public void injectMembers(PlayerControllerService instance) {
    injectPlayerController(instance, playerControllerProvider.get());
  }

  public static void injectPlayerController(PlayerControllerService instance,
      MediaPlayerController playerController) {
    instance.playerController = playerController;
  }
}
