/*
 * Declares the airplane mode view as the base MVP view with no extra methods; the annotation sets
 * the add-to-end-single strategy for its commands.
 */
package com.dravatia.ui.screen.airmode

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.dravatia.ui.screen.base.BaseMvpView

@StateStrategyType(AddToEndSingleStrategy::class)
interface AirplaneModeView : BaseMvpView
