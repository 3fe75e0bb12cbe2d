/*
 * Runs the settings screen logic. It reads and writes the push-notification flag on
 * ApplicationService, reports flag changes to the service as cancellable jobs, and hands an email
 * to DeviceId. Dependencies are injected in init, so they are set before any method can run.
 */
package com.dravatia.ui.screen.settings

import com.arellomobile.mvp.InjectViewState
import com.dravatia.App
import com.dravatia.data.ApplicationService
import com.dravatia.data.DeviceId
import com.dravatia.ui.screen.base.BaseMvpPresenter

import dagger.Lazy

import javax.inject.Inject

import kotlinx.coroutines.experimental.Job
import kotlinx.coroutines.experimental.cancelAndJoin
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.launch

@InjectViewState
class SettingsPresenter : BaseMvpPresenter<SettingsView>() {

    @Inject
    lateinit var appService: ApplicationService

    @Inject
    lateinit var deviceId: Lazy<DeviceId>

    private var notificationJob: Job? = null

    init {
        App.appComponent.inject(this)
    }

    fun isNotificationsEnabled() = appService.pushNotificationsEnabled

    fun setPushNotificationsEnabled(enabled: Boolean) {
        // The local flag changes at once, before any request is sent.
        appService.pushNotificationsEnabled = enabled
        launch(UI) {
            // Cancelling and awaiting the previous send first means rapid toggles leave only the
            // latest request running. Because everything runs on the UI dispatcher,
            // notificationJob is only touched from the main thread.
            notificationJob?.cancelAndJoin()
            notificationJob = appService.sendNotificationEnabledFlag(enabled)
        }
    }

    fun setDeviceId(email: String) {
        deviceId.get().setDeviceId(email)
    }
}
