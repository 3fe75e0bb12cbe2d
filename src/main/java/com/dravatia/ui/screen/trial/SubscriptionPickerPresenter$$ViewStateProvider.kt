/*
 * Supplies a new SubscriptionPickerView$$State as the command queue that
 * SubscriptionPickerPresenter uses to reach its views.
 */
package com.dravatia.ui.screen.trial

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `SubscriptionPickerPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `SubscriptionPickerView$$State`()
    }
}
