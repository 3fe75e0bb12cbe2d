/*
 * Marker view interface for the listen button, adding no methods to BaseMvpView.
 */
package com.dravatia.ui.screen.listen

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.dravatia.ui.screen.base.BaseMvpView

@StateStrategyType(AddToEndSingleStrategy::class)
interface ListenButtonView : BaseMvpView
