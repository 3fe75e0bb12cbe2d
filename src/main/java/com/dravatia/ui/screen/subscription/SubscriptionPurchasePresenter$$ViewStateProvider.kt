/*
 * Supplies this presenter's view state: each call to getViewState builds a new
 * SubscriptionPurchaseView$$State, which queues commands for the view.
 */
package com.dravatia.ui.screen.subscription

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `SubscriptionPurchasePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `SubscriptionPurchaseView$$State`()
}
