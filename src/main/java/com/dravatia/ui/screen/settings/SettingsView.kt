/*
 * Defines the settings view contract; view commands here default to the add-to-end-single replay
 * strategy.
 */
package com.dravatia.ui.screen.settings

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.dravatia.ui.screen.base.BaseMvpView

@StateStrategyType(AddToEndSingleStrategy::class)
interface SettingsView : BaseMvpView
