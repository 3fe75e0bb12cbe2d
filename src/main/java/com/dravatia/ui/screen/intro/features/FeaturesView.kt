/*
 * Declares no commands of its own, so implementing screens receive only what BaseMvpView declares.
 */
package com.dravatia.ui.screen.intro.features

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.dravatia.ui.screen.base.BaseMvpView

@StateStrategyType(AddToEndSingleStrategy::class)
interface FeaturesView: BaseMvpView {

}
