package com.dravatia.ui.screen.mood

import com.arellomobile.mvp.InjectViewState
import com.dravatia.App
import com.dravatia.data.TrainingService
import com.dravatia.ui.model.Mood
import com.dravatia.ui.screen.base.BaseMvpPresenter
import com.dravatia.ui.screen.mood.MoodPickerView.Mode

import javax.inject.Inject

@InjectViewState
class MoodPickerPresenter : BaseMvpPresenter<MoodPickerView>() {

    @Inject
    lateinit var trainingService: TrainingService

    init {
        // Injection runs in init, so trainingService is set before setCurrentMood can be called.
        App.appComponent.inject(this)
    }

    fun setCurrentMood(mode: Mode, mood: Mood) {
        when (mode) {
            Mode.BEFORE -> {
                setMoodBefore(mood)
            }
            Mode.AFTER -> {
                setMoodAfter(mood)
            }
        }
    }

    private fun setMoodBefore(mood: Mood) = safeLaunch {
        // onMoodSet is reached only after this call completes without throwing.
        trainingService.setMoodBefore(mood).await()
        viewState.onMoodSet()
    }

    /**
     * Runs on the UI dispatcher, so viewState is touched on the main thread after sendMoods
     * completes. onMoodSet runs even if sending fails, so the blocked UI is released.
     */
    private fun setMoodAfter(mood: Mood) = safeLaunch {
        try {
            trainingService.sendMoods(mood).await()
        } finally {
            viewState.onMoodSet()
        }
    }

}
