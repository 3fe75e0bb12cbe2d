/*
 * Supplies the framework with a fresh ServiceConditionsView$$State as the view state for
 * ServiceConditionsPresenter.
 */
package com.dravatia.ui.screen.intro.conditions

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `ServiceConditionsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `ServiceConditionsView$$State`()
}
