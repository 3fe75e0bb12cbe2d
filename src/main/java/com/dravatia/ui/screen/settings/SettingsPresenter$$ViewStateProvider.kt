/*
 * Supplies the presenter's view state: each getViewState call returns a new SettingsView$$State,
 * which queues commands for attached views.
 */
package com.dravatia.ui.screen.settings

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `SettingsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `SettingsView$$State`()
}
