/*
 * Declares the download screen's view contract by adding a training-list callback to BaseMvpView;
 * the annotation sets the default state strategy for its commands.
 */
package com.dravatia.ui.screen.training.download

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.dravatia.data.db.model.Training
import com.dravatia.ui.screen.base.BaseMvpView

@StateStrategyType(AddToEndSingleStrategy::class)
interface TrainingsDownloadView : BaseMvpView {

    fun onTrainingListReady(trainingList: List<Training>)
}
