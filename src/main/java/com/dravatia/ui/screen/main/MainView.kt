/*
 * Adds onSubscriptionVerified to the base view. The AddToEndSingle strategy means a reattached
 * view gets only the latest call of each kind.
 */
package com.dravatia.ui.screen.main

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.dravatia.ui.screen.base.BaseMvpView

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface MainView : BaseMvpView {

    fun onSubscriptionVerified()

}
