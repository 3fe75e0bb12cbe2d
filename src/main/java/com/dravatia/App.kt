/*
 * Sets up process-wide state when the application starts: it builds the dependency graph and
 * exposes it, with the App itself, through static companion fields, then starts crash reporting,
 * logging, flavour-specific setup and the notification channels. The base context at attach time
 * and every later configuration change both pass through LocaleManager so that the chosen locale
 * stays applied.
 */
package com.dravatia

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build

import com.crashlytics.android.Crashlytics
import com.dravatia.di.AppComponent
import com.dravatia.di.DaggerAppComponent
import com.dravatia.di.DataModule
import com.dravatia.ui.LocaleManager
import com.dravatia.utils.FlavourDependencies
import com.dravatia.utils.LogTree

import io.fabric.sdk.android.Fabric

import timber.log.Timber

class App : Application() {

    companion object {
        /**
         * Assigned in onCreate; reading it earlier throws, since a lateinit property holds no
         * value until assigned.
         */
        lateinit var appComponent: AppComponent
        lateinit var instance: App
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        appComponent = DaggerAppComponent
            .builder()
            .dataModule(DataModule(this))
            .build()
        Fabric.with(this, Crashlytics())
        Timber.plant(LogTree())
        Timber.w("Device screen density: ${resources.displayMetrics.density}")
        FlavourDependencies.initializeApp(this)
        createNotificationChannels()
    }

    override fun attachBaseContext(base: Context) {
        // Runs before onCreate, so the locale wraps the base context before any resources are
        // read.
        super.attachBaseContext(LocaleManager.setLocale(base))
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // After a configuration change, the locale is applied again to this App.
        LocaleManager.setLocale(this)
    }

    private fun createNotificationChannels() {
        // Notification channels exist only from API 26 (O), so on older versions nothing is
        // created here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getSystemService(NotificationManager::class.java)

            notificationManager.createNotificationChannel(
                NotificationChannel(getString(R.string.def_notification_channel_id),
                    getString(R.string.def_notification_channel),
                    NotificationManager.IMPORTANCE_DEFAULT)
            )

            // This channel uses minimal importance and has its sound cleared, so its notifications
            // stay silent.
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    getString(R.string.download_service_notification_channel_id),
                    getString(R.string.download_service_notification_channel),
                    NotificationManager.IMPORTANCE_MIN
                ).apply {
                    setSound(null, null)
                }
            )
        }
    }
}
