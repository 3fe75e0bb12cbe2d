/*
 * Holds the splash screen's logic. Services are injected in init, setDeviceId stores the account
 * name in DeviceId, and sendLocalMoods uploads saved moods on the UI dispatcher. The activity
 * reads moodsSent and receives onMoodSent to decide when the splash may end.
 */
package com.dravatia.ui.screen.splash

import com.arellomobile.mvp.InjectViewState
import com.dravatia.App
import com.dravatia.data.ApplicationService
import com.dravatia.data.DeviceId
import com.dravatia.data.SubscriptionService
import com.dravatia.data.TrainingService
import com.dravatia.ui.model.SubscriptionFlag
import com.dravatia.ui.screen.base.BaseMvpPresenter
import javax.inject.Inject
import kotlinx.coroutines.experimental.Job
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.launch
import timber.log.Timber

@InjectViewState
class SplashPresenter : BaseMvpPresenter<SplashView>() {

    @Inject
    lateinit var trainingService: TrainingService
    @Inject
    lateinit var applicationService: ApplicationService
    @Inject
    lateinit var subscriptionService: SubscriptionService

    @Inject
    lateinit var subscriptionFlag: SubscriptionFlag

    @Inject
    lateinit var deviceId: DeviceId

    /**
     * The activity reads this when its animation ends; it stays false until sendLocalMoods
     * finishes.
     */
    var moodsSent = false

    init {
        // Injecting in init means every lateinit field is filled before any method here can run.
        App.appComponent.inject(this)
    }

    fun setDeviceId(email: String) {
        deviceId.setDeviceId(email)
        Timber.i("hid ${deviceId.value}")
    }

    /**
     * moodsSent becomes true once the upload has finished, whether it succeeded or not.
     */
    fun sendLocalMoods(): Job = launch(UI) {
        try {
            trainingService.sendAllSavedMoods().await()
        } catch (e: Throwable) {
            // Any error is reported first, so the view receives onError before onMoodSent.
            viewState.onError(e)
        } finally {
            moodsSent = true
            viewState.onMoodSent()
        }
    }
}
