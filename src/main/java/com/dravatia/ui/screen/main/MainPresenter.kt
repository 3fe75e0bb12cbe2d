package com.dravatia.ui.screen.main

import com.arellomobile.mvp.InjectViewState
import com.dravatia.App
import com.dravatia.data.ApplicationService
import com.dravatia.data.SubscriptionService
import com.dravatia.ui.model.SubscriptionFlag
import com.dravatia.ui.screen.base.BaseMvpPresenter
import javax.inject.Inject
import kotlinx.coroutines.experimental.Job

@InjectViewState
class MainPresenter : BaseMvpPresenter<MainView>() {

    @Inject
    lateinit var applicationService: ApplicationService
    @Inject
    lateinit var subscriptionService: SubscriptionService
    @Inject
    lateinit var subscriptionFlag: SubscriptionFlag

    val isSubscribed: Boolean
        get() = subscriptionFlag.isSubscribed()

    init {
        App.appComponent.inject(this)
    }

    /**
     * Registers this device with the terms agreement, and takes the subscription state the server
     * answers.
     */
    fun registerDevice(): Job = safeLaunch {
        subscriptionFlag.state = subscriptionService.registerDevice(applicationService.conditionAgreed).await()
    }

    /**
     * Asks the server for the current subscription state, then lets the view branch on it.
     */
    fun getDevice(): Job = safeLaunch {
        subscriptionFlag.state = subscriptionService.getDevice().await()
        viewState.onSubscriptionVerified()
    }
}
