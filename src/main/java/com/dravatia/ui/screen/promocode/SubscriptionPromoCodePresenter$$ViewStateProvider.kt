/*
 * Gives the presenter its view-state proxy, a new SubscriptionPromoCodeView$$State that queues
 * commands for attached views.
 */
package com.dravatia.ui.screen.promocode

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `SubscriptionPromoCodePresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `SubscriptionPromoCodeView$$State`()
    }
}
