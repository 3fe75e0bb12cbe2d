/*
 * Builds the app's object graph and hands dependencies to presenters, an activity and services
 * through the inject overloads. initialize wires module factories into providers in dependency
 * order. It wraps the network client, Retrofit, ApiService, DeviceId, AppDatabase, Gson and
 * SubscriptionFlag in DoubleCheck, so each component holds a single instance of these. The private
 * get methods build the remaining services by calling module proxy methods directly.
 * ApplicationService, TrainingService, SubscriptionService and the DAOs are therefore rebuilt on
 * every request while sharing those single instances underneath. Builder requires a DataModule and
 * defaults the other two modules.
 */
package com.dravatia.di;

import com.dravatia.components.CipherIO;
import com.dravatia.components.KeyManager;
import com.dravatia.components.player.MediaPlayerController;
import com.dravatia.components.service.AppFirebaseMessagingService;
import com.dravatia.components.service.AppFirebaseMessagingService_MembersInjector;
import com.dravatia.components.service.PlayerControllerService;
import com.dravatia.components.service.PlayerControllerService_MembersInjector;
import com.dravatia.components.service.TrainingsDownloadService;
import com.dravatia.components.service.TrainingsDownloadService_MembersInjector;
import com.dravatia.data.ApplicationService;
import com.dravatia.data.DeviceId;
import com.dravatia.data.SubscriptionService;
import com.dravatia.data.TrainingService;
import com.dravatia.data.api.ApiService;
import com.dravatia.data.db.AppDatabase;
import com.dravatia.data.db.MoodRecordDao;
import com.dravatia.data.db.TrainingDao;
import com.dravatia.ui.FirstLaunch;
import com.dravatia.ui.RateCounter;
import com.dravatia.ui.model.SubscriptionFlag;
import com.dravatia.ui.screen.airmode.AirplaneModePresenter;
import com.dravatia.ui.screen.info.InfoPresenter;
import com.dravatia.ui.screen.info.InfoPresenter_MembersInjector;
import com.dravatia.ui.screen.intro.conditions.ServiceConditionsPresenter;
import com.dravatia.ui.screen.intro.conditions.ServiceConditionsPresenter_MembersInjector;
import com.dravatia.ui.screen.intro.features.FeaturesPresenter;
import com.dravatia.ui.screen.intro.features.FeaturesPresenter_MembersInjector;
import com.dravatia.ui.screen.intro.privacypolicy.PrivacyPolicyPresenter;
import com.dravatia.ui.screen.intro.privacypolicy.PrivacyPolicyPresenter_MembersInjector;
import com.dravatia.ui.screen.listen.ListenButtonFragmentPresenter;
import com.dravatia.ui.screen.main.MainPresenter;
import com.dravatia.ui.screen.main.MainPresenter_MembersInjector;
import com.dravatia.ui.screen.mood.MoodPickerPresenter;
import com.dravatia.ui.screen.mood.MoodPickerPresenter_MembersInjector;
import com.dravatia.ui.screen.promocode.SubscriptionPromoCodePresenter;
import com.dravatia.ui.screen.promocode.SubscriptionPromoCodePresenter_MembersInjector;
import com.dravatia.ui.screen.rating.AppRatingPresenter;
import com.dravatia.ui.screen.rating.AppRatingPresenter_MembersInjector;
import com.dravatia.ui.screen.settings.SettingsPresenter;
import com.dravatia.ui.screen.settings.SettingsPresenter_MembersInjector;
import com.dravatia.ui.screen.splash.SplashActivity;
import com.dravatia.ui.screen.splash.SplashActivity_MembersInjector;
import com.dravatia.ui.screen.splash.SplashPresenter;
import com.dravatia.ui.screen.splash.SplashPresenter_MembersInjector;
import com.dravatia.ui.screen.subscription.SubscriptionPurchasePresenter;
import com.dravatia.ui.screen.subscription.SubscriptionPurchasePresenter_MembersInjector;
import com.dravatia.ui.screen.training.download.TrainingsDownloadPresenter;
import com.dravatia.ui.screen.training.download.TrainingsDownloadPresenter_MembersInjector;
import com.dravatia.ui.screen.training.player.PlayerPresenter;
import com.dravatia.ui.screen.training.player.PlayerPresenter_MembersInjector;
import com.dravatia.ui.screen.trial.SubscriptionPickerPresenter;
import com.dravatia.ui.screen.trial.SubscriptionPickerPresenter_MembersInjector;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Dagger component. Bindings built through the get methods below are created anew on every
 * request, unless they read a DoubleCheck provider: those keep one instance per component.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * One instance per component, built from the app object and the OkHttp client on first get.
   */
  private Provider<Retrofit> retrofitProvider;

  private Provider<OkHttpClient> okhttpClientProvider;

  /**
   * Kept so the get methods can call DataModule proxies directly instead of going through a
   * provider.
   */
  private DataModule dataModule;

  /**
   * Not wrapped in DoubleCheck, so each get asks DataModule for the app object again. It is used
   * only as an input to the Retrofit and AppDatabase providers.
   */
  private DataModule_AppFactory appProvider;

  /**
   * Also unwrapped; its only consumer is the OkHttp client provider.
   */
  private DataModule_SharedPreferencesFactory sharedPreferencesProvider;

  private Provider<ApiService> apiServiceProvider;

  private Provider<DeviceId> deviceIdProvider;

  private DaoModule daoModule;

  private Provider<AppDatabase> appDatabaseProvider;

  private Provider<Gson> gsonProvider;

  /**
   * One SubscriptionFlag per component, so the Splash, Main, SubscriptionPicker and
   * SubscriptionPurchase presenters all receive the same object.
   */
  private Provider<SubscriptionFlag> subscriptionFlagProvider;

  /**
   * Reached only through Builder.build, which has already checked or defaulted every module.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private ApplicationService getApplicationService() {
    // The app and SharedPreferences come from the module proxies, not from the providers, so each
    // call asks DataModule again. ApiService and DeviceId are the shared single instances.
    return DataModule_ApplicationServiceFactory.proxyApplicationService(dataModule, DataModule_AppFactory.proxyApp(dataModule), DataModule_SharedPreferencesFactory.proxySharedPreferences(dataModule), apiServiceProvider.get(), deviceIdProvider.get());
  }

  @SuppressWarnings("unchecked")
  private FirstLaunch getFirstLaunch() {
    // A new ApplicationService is built for each FirstLaunch.
    return DataModule_FirstLaunchFactory.proxyFirstLaunch(dataModule, getApplicationService());
  }

  @SuppressWarnings("unchecked")
  private AppDatabase getAppDatabase() {
    // DoubleCheck calls daoModule.appDatabase once and returns that database on every request.
    return appDatabaseProvider.get();
  }

  @SuppressWarnings("unchecked")
  private TrainingDao getTrainingDao() {
    // A fresh DAO object is returned per call, but always from the one AppDatabase, so every DAO
    // works on the same database.
    return DaoModule_TrainingDaoFactory.proxyTrainingDao(daoModule, getAppDatabase());
  }

  @SuppressWarnings("unchecked")
  private MoodRecordDao getMoodRecordDao() {
    return DaoModule_MoodRecordDaoFactory.proxyMoodRecordDao(daoModule, getAppDatabase());
  }

  @SuppressWarnings("unchecked")
  private TrainingService getTrainingService() {
    // Each call builds two new DAOs and asks DataModule again for the app and SharedPreferences.
    // Only the ApiService and DeviceId passed here are shared.
    return DataModule_TrainingServiceFactory.proxyTrainingService(dataModule, DataModule_AppFactory.proxyApp(dataModule), getTrainingDao(), getMoodRecordDao(), apiServiceProvider.get(), DataModule_SharedPreferencesFactory.proxySharedPreferences(dataModule), deviceIdProvider.get());
  }

  @SuppressWarnings("unchecked")
  private RateCounter getRateCounter() {
    return DataModule_RateCounterFactory.proxyRateCounter(dataModule, DataModule_SharedPreferencesFactory.proxySharedPreferences(dataModule));
  }

  @SuppressWarnings("unchecked")
  private KeyManager getKeyManager() {
    return DataModule_KeyManagerFactory.proxyKeyManager(dataModule, DataModule_SharedPreferencesFactory.proxySharedPreferences(dataModule));
  }

  @SuppressWarnings("unchecked")
  private CipherIO getCipherIO() {
    // Each CipherIO gets its own new KeyManager, which is built from the SharedPreferences that
    // DataModule returns.
    return DataModule_CipherIOFactory.proxyCipherIO(dataModule, getKeyManager());
  }

  @SuppressWarnings("unchecked")
  private MediaPlayerController getMediaPlayerController() {
    // Every controller pulls in its own new CipherIO, KeyManager and TrainingService.
    return DataModule_MediaPlayerControllerFactory.proxyMediaPlayerController(dataModule, getCipherIO(), getTrainingService());
  }

  @SuppressWarnings("unchecked")
  private SubscriptionService getSubscriptionService() {
    // The ApiService, DeviceId and Gson passed here are the component-wide instances; the
    // SubscriptionService around them is new on each call.
    return DataModule_SubscriptionServiceFactory.proxySubscriptionService(dataModule, apiServiceProvider.get(), deviceIdProvider.get(), gsonProvider.get());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Order matters: each provider is created after every provider it takes as an argument.
    // okhttpClientProvider must precede retrofitProvider, which must precede apiServiceProvider.
    // Moving a line above its inputs would hand a still-null field to a factory.
    this.dataModule = builder.dataModule;
    this.appProvider = DataModule_AppFactory.create(builder.dataModule);
    this.sharedPreferencesProvider = DataModule_SharedPreferencesFactory.create(builder.dataModule);
    // DoubleCheck.provider defers the factory call to the first get, then returns the cached
    // result for the life of this component.
    this.okhttpClientProvider = DoubleCheck.provider(NetworkModule_OkhttpClientFactory.create(builder.networkModule, sharedPreferencesProvider));
    this.retrofitProvider = DoubleCheck.provider(NetworkModule_RetrofitFactory.create(builder.networkModule, appProvider, okhttpClientProvider));
    this.apiServiceProvider = DoubleCheck.provider(NetworkModule_ApiServiceFactory.create(builder.networkModule, retrofitProvider));
    this.deviceIdProvider = DoubleCheck.provider(DataModule_DeviceIdFactory.create(builder.dataModule));
    this.daoModule = builder.daoModule;
    // The database is opened from appProvider on the first request only; getAppDatabase and
    // therefore every DAO read this provider.
    this.appDatabaseProvider = DoubleCheck.provider(DaoModule_AppDatabaseFactory.create(builder.daoModule, appProvider));
    this.gsonProvider = DoubleCheck.provider(DataModule_GsonFactory.create(builder.dataModule));
    this.subscriptionFlagProvider = DoubleCheck.provider(DataModule_SubscriptionFlagFactory.create(builder.dataModule));
  }

  @Override
  public void inject(FeaturesPresenter presenter) {
    injectFeaturesPresenter(presenter);
  }

  @Override
  public void inject(SplashActivity activity) {
    injectSplashActivity(activity);
  }

  @Override
  public void inject(MoodPickerPresenter presenter) {
    injectMoodPickerPresenter(presenter);
  }

  @Override
  public void inject(PlayerPresenter presenter) {
    injectPlayerPresenter(presenter);
  }

  @Override
  public void inject(TrainingsDownloadPresenter presenter) {
    injectTrainingsDownloadPresenter(presenter);
  }

  @Override
  public void inject(TrainingsDownloadService service) {
    injectTrainingsDownloadService(service);
  }

  @Override
  public void inject(PlayerControllerService service) {
    injectPlayerControllerService(service);
  }

  @Override
  public void inject(AppRatingPresenter presenter) {
    injectAppRatingPresenter(presenter);
  }

  @Override
  public void inject(InfoPresenter presenter) {
    injectInfoPresenter(presenter);
  }

  @Override
  public void inject(SettingsPresenter presenter) {
    injectSettingsPresenter(presenter);
  }

  /**
   * Nothing is injected into this presenter or into AirplaneModePresenter; both calls are accepted
   * and do nothing.
   */
  @Override
  public void inject(ListenButtonFragmentPresenter presenter) {
  }

  @Override
  public void inject(AirplaneModePresenter presenter) {
  }

  @Override
  public void inject(AppFirebaseMessagingService service) {
    injectAppFirebaseMessagingService(service);
  }

  @Override
  public void inject(ServiceConditionsPresenter presenter) {
    injectServiceConditionsPresenter(presenter);
  }

  @Override
  public void inject(SplashPresenter presenter) {
    injectSplashPresenter(presenter);
  }

  @Override
  public void inject(MainPresenter presenter) {
    injectMainPresenter(presenter);
  }

  @Override
  public void inject(SubscriptionPickerPresenter presenter) {
    injectSubscriptionPickerPresenter(presenter);
  }

  @Override
  public void inject(SubscriptionPurchasePresenter presenter) {
    injectSubscriptionPurchasePresenter(presenter);
  }

  @Override
  public void inject(SubscriptionPromoCodePresenter presenter) {
    injectSubscriptionPromoCodePresenter(presenter);
  }

  @Override
  public void inject(PrivacyPolicyPresenter presenter) {
    injectPrivacyPolicyPresenter(presenter);
  }

  /**
   * Each FeaturesPresenter receives a freshly built ApplicationService.
   */
  private FeaturesPresenter injectFeaturesPresenter(FeaturesPresenter instance) {
    FeaturesPresenter_MembersInjector.injectService(instance, getApplicationService());
    return instance;
  }

  private SplashActivity injectSplashActivity(SplashActivity instance) {
    SplashActivity_MembersInjector.injectFirstLaunch(instance, getFirstLaunch());
    return instance;
  }

  private MoodPickerPresenter injectMoodPickerPresenter(MoodPickerPresenter instance) {
    MoodPickerPresenter_MembersInjector.injectTrainingService(instance, getTrainingService());
    return instance;
  }

  /**
   * The three fields are built independently. The TrainingService and ApplicationService share no
   * DAO or service objects, only the DoubleCheck singletons.
   */
  private PlayerPresenter injectPlayerPresenter(PlayerPresenter instance) {
    PlayerPresenter_MembersInjector.injectTrainingService(instance, getTrainingService());
    PlayerPresenter_MembersInjector.injectAppService(instance, getApplicationService());
    PlayerPresenter_MembersInjector.injectRateCounter(instance, getRateCounter());
    return instance;
  }

  private TrainingsDownloadPresenter injectTrainingsDownloadPresenter(
      TrainingsDownloadPresenter instance) {
    TrainingsDownloadPresenter_MembersInjector.injectTrainingService(instance, getTrainingService());
    return instance;
  }

  /**
   * CipherIO here is new per service, so this download service and the player controller each hold
   * their own KeyManager.
   */
  private TrainingsDownloadService injectTrainingsDownloadService(TrainingsDownloadService instance) {
    TrainingsDownloadService_MembersInjector.injectTrainingService(instance, getTrainingService());
    TrainingsDownloadService_MembersInjector.injectCipherIO(instance, getCipherIO());
    return instance;
  }

  private PlayerControllerService injectPlayerControllerService(PlayerControllerService instance) {
    PlayerControllerService_MembersInjector.injectPlayerController(instance, getMediaPlayerController());
    return instance;
  }

  private AppRatingPresenter injectAppRatingPresenter(AppRatingPresenter instance) {
    AppRatingPresenter_MembersInjector.injectRateCounter(instance, getRateCounter());
    return instance;
  }

  private InfoPresenter injectInfoPresenter(InfoPresenter instance) {
    InfoPresenter_MembersInjector.injectAppService(instance, getApplicationService());
    return instance;
  }

  private SettingsPresenter injectSettingsPresenter(SettingsPresenter instance) {
    SettingsPresenter_MembersInjector.injectAppService(instance, getApplicationService());
    // Injects a Lazy rather than the value. Because deviceIdProvider is itself a DoubleCheck, the
    // first get on the Lazy returns the component's single DeviceId.
    SettingsPresenter_MembersInjector.injectDeviceId(instance, DoubleCheck.lazy(deviceIdProvider));
    return instance;
  }

  private AppFirebaseMessagingService injectAppFirebaseMessagingService(
      AppFirebaseMessagingService instance) {
    AppFirebaseMessagingService_MembersInjector.injectAppService(instance, getApplicationService());
    return instance;
  }

  private ServiceConditionsPresenter injectServiceConditionsPresenter(
      ServiceConditionsPresenter instance) {
    ServiceConditionsPresenter_MembersInjector.injectAppService(instance, getApplicationService());
    return instance;
  }

  /**
   * Five fields are set in this order. DeviceId and SubscriptionFlag are the shared instances; the
   * three services are new objects.
   */
  private SplashPresenter injectSplashPresenter(SplashPresenter instance) {
    SplashPresenter_MembersInjector.injectApplicationService(instance, getApplicationService());
    SplashPresenter_MembersInjector.injectSubscriptionService(instance, getSubscriptionService());
    SplashPresenter_MembersInjector.injectSubscriptionFlag(instance, subscriptionFlagProvider.get());
    SplashPresenter_MembersInjector.injectTrainingService(instance, getTrainingService());
    SplashPresenter_MembersInjector.injectDeviceId(instance, deviceIdProvider.get());
    return instance;
  }

  /**
   * Receives the same SubscriptionFlag instance that SplashPresenter gets, but a separate
   * ApplicationService and SubscriptionService.
   */
  private MainPresenter injectMainPresenter(MainPresenter instance) {
    MainPresenter_MembersInjector.injectApplicationService(instance, getApplicationService());
    MainPresenter_MembersInjector.injectSubscriptionService(instance, getSubscriptionService());
    MainPresenter_MembersInjector.injectSubscriptionFlag(instance, subscriptionFlagProvider.get());
    return instance;
  }

  private SubscriptionPickerPresenter injectSubscriptionPickerPresenter(
      SubscriptionPickerPresenter instance) {
    SubscriptionPickerPresenter_MembersInjector.injectSubscriptionFlag(instance, subscriptionFlagProvider.get());
    return instance;
  }

  private SubscriptionPurchasePresenter injectSubscriptionPurchasePresenter(
      SubscriptionPurchasePresenter instance) {
    SubscriptionPurchasePresenter_MembersInjector.injectSubscriptionService(instance, getSubscriptionService());
    SubscriptionPurchasePresenter_MembersInjector.injectSubscriptionFlag(instance, subscriptionFlagProvider.get());
    return instance;
  }

  private SubscriptionPromoCodePresenter injectSubscriptionPromoCodePresenter(
      SubscriptionPromoCodePresenter instance) {
    SubscriptionPromoCodePresenter_MembersInjector.injectSubscriptionService(instance, getSubscriptionService());
    return instance;
  }

  private PrivacyPolicyPresenter injectPrivacyPolicyPresenter(PrivacyPolicyPresenter instance) {
    PrivacyPolicyPresenter_MembersInjector.injectAppService(instance, getApplicationService());
    return instance;
  }

  /**
   * Collects modules before construction. build may be called more than once; each call yields a
   * separate component with its own singletons, built over the same module objects.
   */
  public static final class Builder {
    private DataModule dataModule;

    private NetworkModule networkModule;

    private DaoModule daoModule;

    private Builder() {
    }

    public AppComponent build() {
      // Only DataModule is mandatory. A missing one throws IllegalStateException whose message
      // starts with the module's canonical class name.
      if (dataModule == null) {
        throw new IllegalStateException(DataModule.class.getCanonicalName() + " must be set");
      }
      // NetworkModule and DaoModule fall back to new no-argument instances when they were not set.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (daoModule == null) {
        this.daoModule = new DaoModule();
      }
      return new DaggerAppComponent(this);
    }

    public Builder dataModule(DataModule dataModule) {
      // checkNotNull throws NullPointerException on null, so a null module is rejected here rather
      // than later in build.
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }

    public Builder daoModule(DaoModule daoModule) {
      this.daoModule = Preconditions.checkNotNull(daoModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }
  }
}
