/*
 * Supplies TrainingService instances, each of which needs six dependencies: the App, the training
 * and mood-record DAOs, the ApiService, SharedPreferences and the DeviceId. create stores the six
 * providers, and get resolves them through provideInstance and calls the constructor.
 * newTrainingService skips the providers for callers that already hold concrete values.
 */
package com.dravatia.data;

import android.content.SharedPreferences;

import com.dravatia.App;
import com.dravatia.data.api.ApiService;
import com.dravatia.data.db.MoodRecordDao;
import com.dravatia.data.db.TrainingDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrainingService_Factory implements Factory<TrainingService> {
  private final Provider<App> appProvider;

  private final Provider<TrainingDao> trainingDaoProvider;

  private final Provider<MoodRecordDao> moodDaoProvider;

  private final Provider<ApiService> apiProvider;

  private final Provider<SharedPreferences> prefsProvider;

  private final Provider<DeviceId> deviceIdProvider;

  /**
   * The six providers must come in the order the constructor declares them. Because each has a
   * distinct type, a mix-up fails to compile rather than silently miswiring a dependency.
   */
  public TrainingService_Factory(Provider<App> appProvider,
      Provider<TrainingDao> trainingDaoProvider, Provider<MoodRecordDao> moodDaoProvider,
      Provider<ApiService> apiProvider, Provider<SharedPreferences> prefsProvider,
      Provider<DeviceId> deviceIdProvider) {
    this.appProvider = appProvider;
    this.trainingDaoProvider = trainingDaoProvider;
    this.moodDaoProvider = moodDaoProvider;
    this.apiProvider = apiProvider;
    this.prefsProvider = prefsProvider;
    this.deviceIdProvider = deviceIdProvider;
  }

  @Override
  public TrainingService get() {
    return provideInstance(appProvider, trainingDaoProvider, moodDaoProvider, apiProvider, prefsProvider, deviceIdProvider);
  }

  public static TrainingService provideInstance(Provider<App> appProvider,
      Provider<TrainingDao> trainingDaoProvider, Provider<MoodRecordDao> moodDaoProvider,
      Provider<ApiService> apiProvider, Provider<SharedPreferences> prefsProvider,
      Provider<DeviceId> deviceIdProvider) {
    // Each provider is resolved exactly once per get and a fresh TrainingService is built. Any
    // sharing of the DAOs, preferences or API client between services comes from the providers,
    // not from this factory. A provider that throws aborts construction before the constructor
    // runs.
    return new TrainingService(appProvider.get(), trainingDaoProvider.get(), moodDaoProvider.get(), apiProvider.get(), prefsProvider.get(), deviceIdProvider.get());
  }

  public static TrainingService_Factory create(Provider<App> appProvider,
      Provider<TrainingDao> trainingDaoProvider, Provider<MoodRecordDao> moodDaoProvider,
      Provider<ApiService> apiProvider, Provider<SharedPreferences> prefsProvider,
      Provider<DeviceId> deviceIdProvider) {
    return new TrainingService_Factory(appProvider, trainingDaoProvider, moodDaoProvider, apiProvider, prefsProvider, deviceIdProvider);
  }

  public static TrainingService newTrainingService(App app, TrainingDao trainingDao,
      MoodRecordDao moodDao, ApiService api, SharedPreferences prefs, DeviceId deviceId) {
    return new TrainingService(app, trainingDao, moodDao, api, prefs, deviceId);
  }
}
