/*
 * Supplies Moxy with the generated view state for the trainings download presenter, creating a new
 * state object on each call.
 */
package com.dravatia.ui.screen.training.download

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `TrainingsDownloadPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `TrainingsDownloadView$$State`()

}
