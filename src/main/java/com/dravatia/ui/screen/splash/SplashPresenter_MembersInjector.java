/*
 * Dagger member injector that fills five fields of a SplashPresenter. The constructor and the
 * static create factory only store the five providers, so nothing is fetched until injectMembers
 * runs. injectMembers then calls get on each provider once, in a fixed order, and passes each
 * result to a matching static inject method that assigns exactly one field. The static methods can
 * also be called on their own to set a single dependency without the others.
 */
package com.dravatia.ui.screen.splash;

import com.dravatia.data.ApplicationService;
import com.dravatia.data.DeviceId;
import com.dravatia.data.SubscriptionService;
import com.dravatia.data.TrainingService;
import com.dravatia.ui.model.SubscriptionFlag;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashPresenter_MembersInjector implements MembersInjector<SplashPresenter> {
  private final Provider<ApplicationService> applicationServiceProvider;

  private final Provider<SubscriptionService> subscriptionServiceProvider;

  private final Provider<SubscriptionFlag> subscriptionFlagProvider;

  private final Provider<TrainingService> trainingServiceProvider;

  private final Provider<DeviceId> deviceIdProvider;

  public SplashPresenter_MembersInjector(Provider<ApplicationService> applicationServiceProvider,
      Provider<SubscriptionService> subscriptionServiceProvider,
      Provider<SubscriptionFlag> subscriptionFlagProvider,
      Provider<TrainingService> trainingServiceProvider, Provider<DeviceId> deviceIdProvider) {
    this.applicationServiceProvider = applicationServiceProvider;
    this.subscriptionServiceProvider = subscriptionServiceProvider;
    this.subscriptionFlagProvider = subscriptionFlagProvider;
    this.trainingServiceProvider = trainingServiceProvider;
    this.deviceIdProvider = deviceIdProvider;
  }

  /**
   * Returns the injector as the MembersInjector interface, so callers depend only on that type and
   * not on this class.
   */
  public static MembersInjector<SplashPresenter> create(
      Provider<ApplicationService> applicationServiceProvider,
      Provider<SubscriptionService> subscriptionServiceProvider,
      Provider<SubscriptionFlag> subscriptionFlagProvider,
      Provider<TrainingService> trainingServiceProvider, Provider<DeviceId> deviceIdProvider) {
    return new SplashPresenter_MembersInjector(applicationServiceProvider, subscriptionServiceProvider, subscriptionFlagProvider, trainingServiceProvider, deviceIdProvider);
  }

  @Override
  public void injectMembers(SplashPresenter instance) {
    // The providers are asked at injection time. If one of them throws, the fields assigned before
    // it stay set and the later ones keep their previous values.
    injectApplicationService(instance, applicationServiceProvider.get());
    injectSubscriptionService(instance, subscriptionServiceProvider.get());
    injectSubscriptionFlag(instance, subscriptionFlagProvider.get());
    injectTrainingService(instance, trainingServiceProvider.get());
    injectDeviceId(instance, deviceIdProvider.get());
  }

  public static void injectApplicationService(SplashPresenter instance,
      ApplicationService applicationService) {
    // Direct field writes with no null check. Each target field must be non-private and reachable
    // from this package, or these assignments would not compile.
    instance.applicationService = applicationService;
  }

  public static void injectSubscriptionService(SplashPresenter instance,
      SubscriptionService subscriptionService) {
    instance.subscriptionService = subscriptionService;
  }

  public static void injectSubscriptionFlag(SplashPresenter instance,
      SubscriptionFlag subscriptionFlag) {
    instance.subscriptionFlag = subscriptionFlag;
  }

  public static void injectTrainingService(SplashPresenter instance,
      TrainingService trainingService) {
    instance.trainingService = trainingService;
  }

  public static void injectDeviceId(SplashPresenter instance, DeviceId deviceId) {
    instance.deviceId = deviceId;
  }
}
