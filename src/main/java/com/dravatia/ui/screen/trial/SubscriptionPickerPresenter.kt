/*
 * Exposes the subscription state to the picker fragment, reading an injected SubscriptionFlag on
 * every access.
 */
package com.dravatia.ui.screen.trial

import com.arellomobile.mvp.InjectViewState
import com.dravatia.App
import com.dravatia.ui.model.SubscriptionFlag
import com.dravatia.ui.screen.base.BaseMvpPresenter

import javax.inject.Inject

@InjectViewState
class SubscriptionPickerPresenter : BaseMvpPresenter<SubscriptionPickerView>() {

    @Inject
    lateinit var subscriptionFlag: SubscriptionFlag

    init {
        // Injection runs in the constructor, so App.appComponent must exist before this presenter
        // is created.
        App.appComponent.inject(this)
    }

    val subscriptionState: SubscriptionFlag.State
        get() = subscriptionFlag.state
}
