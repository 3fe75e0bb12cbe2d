/*
 * Supplies the view-state object that records and replays MoodPickerView commands for
 * MoodPickerPresenter.
 */
package com.dravatia.ui.screen.mood

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `MoodPickerPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `MoodPickerView$$State`()
    }
}
