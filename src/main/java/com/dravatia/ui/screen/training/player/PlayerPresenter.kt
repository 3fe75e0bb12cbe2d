/*
 * Decides whether the player screen must first download trainings. checkDownloadedTrainings asks
 * the service inside safeLaunch, stores the answer and a training list in its fields, then tells
 * the view either to show the download fragment or that trainings are ready. The two small helpers
 * read straight from injected services.
 */
package com.dravatia.ui.screen.training.player

import com.arellomobile.mvp.InjectViewState
import com.dravatia.App
import com.dravatia.data.ApplicationService
import com.dravatia.data.TrainingService
import com.dravatia.data.db.model.Training
import com.dravatia.ui.RateCounter
import com.dravatia.ui.screen.base.BaseMvpPresenter
import javax.inject.Inject

@InjectViewState
class PlayerPresenter : BaseMvpPresenter<PlayerView>() {

    @Inject
    lateinit var trainingService: TrainingService

    @Inject
    lateinit var appService: ApplicationService

    @Inject
    lateinit var rateCounter: RateCounter

    /**
     * Stays false until checkDownloadedTrainings completes.
     */
    var hasDownloadedTrainings: Boolean = false
    var trainings: List<Training>? = null

    fun isAirplaneMode(): Boolean = appService.isAirplaneModeOn()

    fun getShouldShowRatingPopup(): Boolean = rateCounter.shouldShowRatingPopup()

    init {
        App.appComponent.inject(this)
    }

    fun checkDownloadedTrainings() = safeLaunch {
        hasDownloadedTrainings = trainingService.hasDownloadedTrainings().await()
        if (!hasDownloadedTrainings) {
            // Without downloads the list comes from getTrainingList rather than from the cache.
            trainings = trainingService.getTrainingList().await()
            viewState.showTrainingsDownloadFragment()
        } else {
            trainings = trainingService.getCachedTrainingList().await()
            viewState.onTrainingsDownloaded()
        }
    }
}
