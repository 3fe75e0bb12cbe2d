/*
 * Dagger member injector for SplashActivity: injectMembers takes one FirstLaunch from the stored
 * provider and puts it into the activity's firstLaunch field through the static helper.
 */
package com.dravatia.ui.screen.splash;

import com.dravatia.ui.FirstLaunch;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<FirstLaunch> firstLaunchProvider;

  public SplashActivity_MembersInjector(Provider<FirstLaunch> firstLaunchProvider) {
    this.firstLaunchProvider = firstLaunchProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<FirstLaunch> firstLaunchProvider) {
    return new SplashActivity_MembersInjector(firstLaunchProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    injectFirstLaunch(instance, firstLaunchProvider.get());
  }

  public static void injectFirstLaunch(SplashActivity instance, FirstLaunch firstLaunch) {
    // Plain field write with no null check, so a null FirstLaunch is stored as given.
    instance.firstLaunch = firstLaunch;
  }
}
