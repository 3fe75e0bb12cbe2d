/*
 * View contract for the mood picker: Mode chooses which mood is saved, and onMoodSet is delivered
 * only once.
 */
package com.dravatia.ui.screen.mood

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.dravatia.ui.screen.base.BaseMvpView

interface MoodPickerView : BaseMvpView {

    enum class Mode {
        BEFORE,
        AFTER
    }

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onMoodSet()

}
