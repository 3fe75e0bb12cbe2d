/*
 * Declares the purchase screen's view; the interface-level strategy gives a reattached view only
 * the latest call of each method.
 */
package com.dravatia.ui.screen.subscription

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.dravatia.ui.screen.base.BaseMvpView

@StateStrategyType(AddToEndSingleStrategy::class)
interface SubscriptionPurchaseView : BaseMvpView {

    /**
     * The presenter calls this only after both the create step and the confirm step of the order
     * have finished.
     */
    fun onOrderCreated()
}
