/*
 * Declares the picker view; all its calls come from BaseMvpView, and AddToEndSingleStrategy makes
 * them replayable.
 */
package com.dravatia.ui.screen.trial

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.dravatia.ui.screen.base.BaseMvpView

@StateStrategyType(AddToEndSingleStrategy::class)
interface SubscriptionPickerView : BaseMvpView
