/*
 * Hands the MVP library a new AirplaneModeView$$State whenever it needs view state for
 * AirplaneModePresenter.
 */
package com.dravatia.ui.screen.airmode

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `AirplaneModePresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `AirplaneModeView$$State`()
}
