/*
 * Presenter that loads the cached training list inside safeLaunch and passes it to its view state,
 * which forwards it to the screen.
 */
package com.dravatia.ui.screen.training.download

import com.arellomobile.mvp.InjectViewState
import com.dravatia.App
import com.dravatia.data.TrainingService
import com.dravatia.data.db.model.Training
import com.dravatia.ui.screen.base.BaseMvpPresenter
import javax.inject.Inject

@InjectViewState
class TrainingsDownloadPresenter : BaseMvpPresenter<TrainingsDownloadView>() {

    @Inject
    lateinit var trainingService: TrainingService

    lateinit var trainingList: List<Training>

    init {
        // Injection runs during construction, so trainingService is set before getTrainingList can
        // use it.
        App.appComponent.inject(this)
    }

    fun getTrainingList() = safeLaunch {
        trainingList = trainingService.getCachedTrainingList().await()
        viewState.onTrainingListReady(trainingList)
    }

}
