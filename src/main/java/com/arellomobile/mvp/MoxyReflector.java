/*
 * Maps classes to the Moxy helpers that serve them. The maps are filled once in the static
 * initializer, and the lookups below only read them. A presenter class maps to a provider that is
 * asked for a view state. A view class, an activity or a fragment, maps to a list holding one
 * presenter binder. A strategy class maps to a single instance that every caller shares. Each
 * lookup is a plain map read, so a class not registered in the static block gives null rather than
 * an error.
 */
package com.arellomobile.mvp;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The lookup tables Moxy's runtime reads, as moxy-compiler would generate them: presenter class to
 * its view state provider, view class to its presenter binders, strategy class to one shared
 * instance.
 */
public final class MoxyReflector {

  /**
   * Values are held as Object, and getViewState casts each one to ViewStateProvider. An entry of
   * another type would therefore throw ClassCastException when it is looked up, not when it is
   * put.
   */
  private static final Map<Class<?>, Object> sViewStateProviders = new HashMap<>();
  /**
   * Keyed by view class. Each value is a fixed-size list from Arrays.asList holding one binder, so
   * a caller that tries to add or remove an element gets UnsupportedOperationException.
   */
  private static final Map<Class<?>, List<Object>> sPresenterBinders = new HashMap<>();
  /**
   * Each strategy class maps to one instance created here. Every command that names that strategy
   * class shares the same object and any state it holds.
   */
  private static final Map<Class<?>, Object> sStrategies = new HashMap<>();

  static {
    sViewStateProviders.put(com.dravatia.ui.screen.airmode.AirplaneModePresenter.class, new com.dravatia.ui.screen.airmode.AirplaneModePresenter$$ViewStateProvider());
    sViewStateProviders.put(com.dravatia.ui.screen.intro.conditions.ServiceConditionsPresenter.class, new com.dravatia.ui.screen.intro.conditions.ServiceConditionsPresenter$$ViewStateProvider());
    sViewStateProviders.put(com.dravatia.ui.screen.intro.privacypolicy.PrivacyPolicyPresenter.class, new com.dravatia.ui.screen.intro.privacypolicy.PrivacyPolicyPresenter$$ViewStateProvider());
    sViewStateProviders.put(com.dravatia.ui.screen.main.MainPresenter.class, new com.dravatia.ui.screen.main.MainPresenter$$ViewStateProvider());
    sViewStateProviders.put(com.dravatia.ui.screen.mood.MoodPickerPresenter.class, new com.dravatia.ui.screen.mood.MoodPickerPresenter$$ViewStateProvider());
    sViewStateProviders.put(com.dravatia.ui.screen.promocode.SubscriptionPromoCodePresenter.class, new com.dravatia.ui.screen.promocode.SubscriptionPromoCodePresenter$$ViewStateProvider());
    sViewStateProviders.put(com.dravatia.ui.screen.settings.SettingsPresenter.class, new com.dravatia.ui.screen.settings.SettingsPresenter$$ViewStateProvider());
    sViewStateProviders.put(com.dravatia.ui.screen.splash.SplashPresenter.class, new com.dravatia.ui.screen.splash.SplashPresenter$$ViewStateProvider());
    sViewStateProviders.put(com.dravatia.ui.screen.subscription.SubscriptionPurchasePresenter.class, new com.dravatia.ui.screen.subscription.SubscriptionPurchasePresenter$$ViewStateProvider());
    sViewStateProviders.put(com.dravatia.ui.screen.training.download.TrainingsDownloadPresenter.class, new com.dravatia.ui.screen.training.download.TrainingsDownloadPresenter$$ViewStateProvider());
    sViewStateProviders.put(com.dravatia.ui.screen.training.player.PlayerPresenter.class, new com.dravatia.ui.screen.training.player.PlayerPresenter$$ViewStateProvider());
    sViewStateProviders.put(com.dravatia.ui.screen.trial.SubscriptionPickerPresenter.class, new com.dravatia.ui.screen.trial.SubscriptionPickerPresenter$$ViewStateProvider());

    // HashMap matches keys by exact class, so a subclass of a listed view, looked up by its own
    // class, finds no entry and gets null.
    sPresenterBinders.put(com.dravatia.ui.screen.info.InfoActivity.class, Arrays.<Object>asList(new com.dravatia.ui.screen.info.InfoActivity$$PresentersBinder()));
    sPresenterBinders.put(com.dravatia.ui.screen.intro.conditions.ServiceConditionsActivity.class, Arrays.<Object>asList(new com.dravatia.ui.screen.intro.conditions.ServiceConditionsActivity$$PresentersBinder()));
    sPresenterBinders.put(com.dravatia.ui.screen.intro.features.VideoPreviewActivity.class, Arrays.<Object>asList(new com.dravatia.ui.screen.intro.features.VideoPreviewActivity$$PresentersBinder()));
    sPresenterBinders.put(com.dravatia.ui.screen.intro.privacypolicy.PrivacyPolicyActivity.class, Arrays.<Object>asList(new com.dravatia.ui.screen.intro.privacypolicy.PrivacyPolicyActivity$$PresentersBinder()));
    sPresenterBinders.put(com.dravatia.ui.screen.listen.ListenButtonFragment.class, Arrays.<Object>asList(new com.dravatia.ui.screen.listen.ListenButtonFragment$$PresentersBinder()));
    sPresenterBinders.put(com.dravatia.ui.screen.main.MainActivity.class, Arrays.<Object>asList(new com.dravatia.ui.screen.main.MainActivity$$PresentersBinder()));
    sPresenterBinders.put(com.dravatia.ui.screen.mood.MoodPickerFragment.class, Arrays.<Object>asList(new com.dravatia.ui.screen.mood.MoodPickerFragment$$PresentersBinder()));
    sPresenterBinders.put(com.dravatia.ui.screen.promocode.SubscriptionPromoCodeFragment.class, Arrays.<Object>asList(new com.dravatia.ui.screen.promocode.SubscriptionPromoCodeFragment$$PresentersBinder()));
    sPresenterBinders.put(com.dravatia.ui.screen.rating.AppRatingFragment.class, Arrays.<Object>asList(new com.dravatia.ui.screen.rating.AppRatingFragment$$PresentersBinder()));
    sPresenterBinders.put(com.dravatia.ui.screen.settings.SettingsActivity.class, Arrays.<Object>asList(new com.dravatia.ui.screen.settings.SettingsActivity$$PresentersBinder()));
    sPresenterBinders.put(com.dravatia.ui.screen.splash.SplashActivity.class, Arrays.<Object>asList(new com.dravatia.ui.screen.splash.SplashActivity$$PresentersBinder()));
    sPresenterBinders.put(com.dravatia.ui.screen.subscription.SubscriptionPurchaseFragment.class, Arrays.<Object>asList(new com.dravatia.ui.screen.subscription.SubscriptionPurchaseFragment$$PresentersBinder()));
    sPresenterBinders.put(com.dravatia.ui.screen.training.download.TrainingsDownloadFragment.class, Arrays.<Object>asList(new com.dravatia.ui.screen.training.download.TrainingsDownloadFragment$$PresentersBinder()));
    sPresenterBinders.put(com.dravatia.ui.screen.training.player.PlayerActivity.class, Arrays.<Object>asList(new com.dravatia.ui.screen.training.player.PlayerActivity$$PresentersBinder()));
    sPresenterBinders.put(com.dravatia.ui.screen.trial.SubscriptionPickerFragment.class, Arrays.<Object>asList(new com.dravatia.ui.screen.trial.SubscriptionPickerFragment$$PresentersBinder()));

    // Only these three strategies are registered. getStrategy returns null for any other strategy
    // class a view command may name.
    sStrategies.put(AddToEndSingleStrategy.class, new AddToEndSingleStrategy());
    sStrategies.put(AddToEndStrategy.class, new AddToEndStrategy());
    sStrategies.put(OneExecutionStateStrategy.class, new OneExecutionStateStrategy());
  }

  /** A new view state for the presenter, or null if it has no @InjectViewState. */
  public static Object getViewState(Class<?> presenterClass) {
    // A missing key gives null, which the cast lets through. The check below then returns null
    // without calling any provider.
    ViewStateProvider viewStateProvider = (ViewStateProvider) sViewStateProviders.get(presenterClass);
    return viewStateProvider == null ? null : viewStateProvider.getViewState();
  }

  /**
   * Returns the list stored for exactly this class, or null when none was registered. The same
   * list object comes back on every call.
   */
  public static List<Object> getPresenterBinders(Class<?> delegated) {
    return sPresenterBinders.get(delegated);
  }

  /**
   * Returns the shared instance for this exact strategy class, or null when it is not one of the
   * three registered in the static block.
   */
  public static Object getStrategy(Class<?> strategyClass) {
    return sStrategies.get(strategyClass);
  }
}
