/*
 * Dagger root graph that combines the data, DAO and network modules and lets services, presenters
 * and the splash activity receive their dependencies through members injection. Each object must
 * call its matching inject overload before it touches injected fields, and @Singleton bindings are
 * shared for as long as one component instance lives.
 */
package com.dravatia.di

import com.dravatia.components.service.AppFirebaseMessagingService
import com.dravatia.components.service.PlayerControllerService
import com.dravatia.components.service.TrainingsDownloadService
import com.dravatia.ui.screen.airmode.AirplaneModePresenter
import com.dravatia.ui.screen.info.InfoPresenter
import com.dravatia.ui.screen.intro.conditions.ServiceConditionsPresenter
import com.dravatia.ui.screen.intro.features.FeaturesPresenter
import com.dravatia.ui.screen.intro.privacypolicy.PrivacyPolicyPresenter
import com.dravatia.ui.screen.listen.ListenButtonFragmentPresenter
import com.dravatia.ui.screen.main.MainPresenter
import com.dravatia.ui.screen.mood.MoodPickerPresenter
import com.dravatia.ui.screen.promocode.SubscriptionPromoCodePresenter
import com.dravatia.ui.screen.rating.AppRatingPresenter
import com.dravatia.ui.screen.settings.SettingsPresenter
import com.dravatia.ui.screen.splash.SplashActivity
import com.dravatia.ui.screen.splash.SplashPresenter
import com.dravatia.ui.screen.subscription.SubscriptionPurchasePresenter
import com.dravatia.ui.screen.training.download.TrainingsDownloadPresenter
import com.dravatia.ui.screen.training.player.PlayerPresenter
import com.dravatia.ui.screen.trial.SubscriptionPickerPresenter

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = [DataModule::class, DaoModule::class, NetworkModule::class])
interface AppComponent {
    fun inject(service: AppFirebaseMessagingService)
    fun inject(service: PlayerControllerService)
    fun inject(service: TrainingsDownloadService)

    fun inject(presenter: AirplaneModePresenter)
    fun inject(presenter: InfoPresenter)
    fun inject(presenter: ServiceConditionsPresenter)
    fun inject(presenter: FeaturesPresenter)
    fun inject(presenter: PrivacyPolicyPresenter)
    fun inject(presenter: ListenButtonFragmentPresenter)
    fun inject(presenter: MainPresenter)
    fun inject(presenter: MoodPickerPresenter)
    fun inject(presenter: SubscriptionPromoCodePresenter)
    fun inject(presenter: AppRatingPresenter)
    fun inject(presenter: SettingsPresenter)
    fun inject(activity: SplashActivity)
    fun inject(presenter: SplashPresenter)
    fun inject(presenter: SubscriptionPurchasePresenter)
    fun inject(presenter: TrainingsDownloadPresenter)
    fun inject(presenter: PlayerPresenter)
    fun inject(presenter: SubscriptionPickerPresenter)
}
