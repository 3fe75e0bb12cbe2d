/*
 * View contract for the splash screen; the strategy annotation keeps only the latest call of each
 * command for replay.
 */
package com.dravatia.ui.screen.splash

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.dravatia.ui.screen.base.BaseMvpView

@StateStrategyType(AddToEndSingleStrategy::class)
interface SplashView : BaseMvpView {
    fun onMoodSent()
}
