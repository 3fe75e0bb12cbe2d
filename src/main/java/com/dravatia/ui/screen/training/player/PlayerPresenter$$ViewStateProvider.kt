/*
 * Returns a new PlayerView state object whenever Moxy asks the player presenter for its view
 * state.
 */
package com.dravatia.ui.screen.training.player

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `PlayerPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `PlayerView$$State`()
}
