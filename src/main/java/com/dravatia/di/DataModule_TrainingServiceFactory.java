/*
 * Builds TrainingService from six inputs: the App, a TrainingDao, a MoodRecordDao, an ApiService,
 * SharedPreferences and a DeviceId. get() forwards the six stored providers to provideInstance,
 * which resolves each and passes the values to DataModule.trainingService through
 * proxyTrainingService. Nothing is cached by the factory, so each get() resolves all six providers
 * again and calls the module once.
 */
package com.dravatia.di;

import android.content.SharedPreferences;

import com.dravatia.App;
import com.dravatia.data.DeviceId;
import com.dravatia.data.TrainingService;
import com.dravatia.data.api.ApiService;
import com.dravatia.data.db.MoodRecordDao;
import com.dravatia.data.db.TrainingDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_TrainingServiceFactory implements Factory<TrainingService> {
  private final DataModule module;

  private final Provider<App> appProvider;

  private final Provider<TrainingDao> daoProvider;

  private final Provider<MoodRecordDao> moodDaoProvider;

  private final Provider<ApiService> apiProvider;

  private final Provider<SharedPreferences> prefsProvider;

  private final Provider<DeviceId> deviceIdProvider;

  /**
   * Only stores the providers; the dependencies are obtained later, in provideInstance.
   */
  public DataModule_TrainingServiceFactory(DataModule module, Provider<App> appProvider,
      Provider<TrainingDao> daoProvider, Provider<MoodRecordDao> moodDaoProvider,
      Provider<ApiService> apiProvider, Provider<SharedPreferences> prefsProvider,
      Provider<DeviceId> deviceIdProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.daoProvider = daoProvider;
    this.moodDaoProvider = moodDaoProvider;
    this.apiProvider = apiProvider;
    this.prefsProvider = prefsProvider;
    this.deviceIdProvider = deviceIdProvider;
  }

  @Override
  public TrainingService get() {
    return provideInstance(module, appProvider, daoProvider, moodDaoProvider, apiProvider, prefsProvider, deviceIdProvider);
  }

  public static TrainingService provideInstance(DataModule module, Provider<App> appProvider,
      Provider<TrainingDao> daoProvider, Provider<MoodRecordDao> moodDaoProvider,
      Provider<ApiService> apiProvider, Provider<SharedPreferences> prefsProvider,
      Provider<DeviceId> deviceIdProvider) {
    // Providers are resolved left to right: App, TrainingDao, MoodRecordDao, ApiService,
    // SharedPreferences, DeviceId. If one throws, the providers after it are not called and
    // trainingService is never reached.
    return proxyTrainingService(module, appProvider.get(), daoProvider.get(), moodDaoProvider.get(), apiProvider.get(), prefsProvider.get(), deviceIdProvider.get());
  }

  /**
   * Static way to build the factory; its parameters are passed positionally to the constructor, so
   * their order must match the constructor's.
   */
  public static DataModule_TrainingServiceFactory create(DataModule module,
      Provider<App> appProvider, Provider<TrainingDao> daoProvider,
      Provider<MoodRecordDao> moodDaoProvider, Provider<ApiService> apiProvider,
      Provider<SharedPreferences> prefsProvider, Provider<DeviceId> deviceIdProvider) {
    return new DataModule_TrainingServiceFactory(module, appProvider, daoProvider, moodDaoProvider, apiProvider, prefsProvider, deviceIdProvider);
  }

  public static TrainingService proxyTrainingService(DataModule instance, App app, TrainingDao dao,
      MoodRecordDao moodDao, ApiService api, SharedPreferences prefs, DeviceId deviceId) {
    // A null TrainingService from the module fails here with a NullPointerException.
    return Preconditions.checkNotNull(instance.trainingService(app, dao, moodDao, api, prefs, deviceId), "Cannot return null from a non-@Nullable @Provides method");
  }
}
