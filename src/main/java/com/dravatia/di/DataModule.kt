/*
 * Builds the app's data layer from the App passed in at construction: preferences, a device
 * identifier, services over the API and DAOs, and the key-to-cipher-to-player chain. Only
 * DeviceId, SubscriptionFlag and Gson are singletons; every other provider runs anew on each
 * injection, yet those objects still share the singleton instances they are handed.
 */
package com.dravatia.di

import android.content.Context
import android.content.SharedPreferences

import com.dravatia.App
import com.dravatia.components.CipherIO
import com.dravatia.components.KeyManager
import com.dravatia.components.player.MediaPlayerController
import com.dravatia.data.ApplicationService
import com.dravatia.data.DeviceId
import com.dravatia.data.SubscriptionService
import com.dravatia.data.TrainingService
import com.dravatia.data.api.ApiService
import com.dravatia.data.db.MoodRecordDao
import com.dravatia.data.db.TrainingDao
import com.dravatia.ui.FirstLaunch
import com.dravatia.ui.RateCounter
import com.dravatia.ui.model.SubscriptionFlag
import com.google.gson.Gson

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class DataModule(private val app: App) {

    /**
     * Exposes the constructor's App so other providers, including the database builder, can
     * request it as a parameter.
     */
    @Provides
    fun app(): App = app

    @Provides
    @Singleton
    fun deviceId() = DeviceId()

    @Provides
    fun applicationService(
        app: App,
        prefs: SharedPreferences,
        api: ApiService,
        deviceId: DeviceId) =
        ApplicationService(
            app,
            prefs,
            api,
            deviceId
        )

    @Provides
    fun trainingService(
        app: App,
        dao: TrainingDao,
        moodDao: MoodRecordDao,
        api: ApiService,
        prefs: SharedPreferences,
        deviceId: DeviceId) =
        TrainingService(
            app,
            dao,
            moodDao,
            api,
            prefs,
            deviceId
        )

    @Provides
    fun subscriptionService(api: ApiService, deviceId: DeviceId, gson: Gson) =
        SubscriptionService(
            api,
            deviceId,
            gson
        )

    /**
     * Android returns the same preferences object for a given name, so state stays shared even
     * though this provider has no scope; the !! throws if the platform returns null.
     */
    @Provides
    fun sharedPreferences(): SharedPreferences = app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE)!!

    @Provides
    fun firstLaunch(appService: ApplicationService): FirstLaunch = FirstLaunch(appService)

    @Provides
    fun keyManager(prefs: SharedPreferences) = KeyManager(prefs)

    @Provides
    fun cipherIO(keyManager: KeyManager) = CipherIO(keyManager)

    /**
     * Each request builds a fresh KeyManager and CipherIO chain under this controller.
     */
    @Provides
    fun mediaPlayerController(cipherIO: CipherIO, service: TrainingService) = MediaPlayerController(cipherIO, service)

    @Provides
    fun rateCounter(prefs: SharedPreferences) = RateCounter(prefs)

    @Provides
    @Singleton
    fun subscriptionFlag() = SubscriptionFlag()

    @Singleton
    @Provides
    fun gson() = Gson()
}
