/*
 * Adds a discount callback to the base view contract. The MVP library delivers it once and does
 * not replay it to views that attach later.
 */
package com.dravatia.ui.screen.promocode

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.dravatia.ui.screen.base.BaseMvpView

interface SubscriptionPromoCodeView : BaseMvpView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onGetDiscount(discount: Int, promoCodeId: String)
}
