/*
 * Declares the player screen's view calls, and the class-level OneExecutionStateStrategy makes
 * each queued call, including the inherited ones, run once.
 */
package com.dravatia.ui.screen.training.player

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.dravatia.data.db.model.Training
import com.dravatia.ui.screen.base.BaseMvpView

@StateStrategyType(OneExecutionStateStrategy::class)
interface PlayerView : BaseMvpView {
    fun showTrainingsDownloadFragment()

    fun setupPlayback(trainings: List<Training>)

    fun onTrainingsDownloaded()
}
