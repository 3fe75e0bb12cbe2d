package com.dravatia.ui.screen.intro.conditions

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.dravatia.ui.screen.base.BaseMvpView

/**
 * Declares the callback that receives the terms URL. The class-level AddToEndSingleStrategy means
 * a reattached view gets the latest call again.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface ServiceConditionsView : BaseMvpView {
    fun onTermOfUseLoaded(fileUrl: String)
}
