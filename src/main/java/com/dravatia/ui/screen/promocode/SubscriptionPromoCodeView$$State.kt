/*
 * Stands between the presenter and its views. Each view method wraps its arguments in a command
 * and lets mViewCommands record it under the command's strategy. It then calls every attached view
 * and lets the strategy update the queue. AddToEnd commands stay queued and are replayed to views
 * that attach later, while the one-execution discount result leaves the queue once a view has
 * received it.
 */
package com.dravatia.ui.screen.promocode

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

class `SubscriptionPromoCodeView$$State` : MvpViewState<SubscriptionPromoCodeView>(), SubscriptionPromoCodeView {

    /**
     * Keeps the arguments so the call can still be applied to a view that attaches after it was
     * made.
     */
    inner class OnGetDiscountCommand(
        val discount: Int,
        val promoCodeId: String
    ) : ViewCommand<SubscriptionPromoCodeView>("onGetDiscount", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: SubscriptionPromoCodeView) {
            mvpView.onGetDiscount(discount, promoCodeId)
        }
    }

    inner class OnErrorCommand(
        val throwable: Throwable
    ) : ViewCommand<SubscriptionPromoCodeView>("onError", AddToEndStrategy::class.java) {

        override fun apply(mvpView: SubscriptionPromoCodeView) {
            mvpView.onError(throwable)
        }
    }

    inner class BlockUiCommand : ViewCommand<SubscriptionPromoCodeView>(
        "blockUi",
        AddToEndStrategy::class.java
    ) {

        override fun apply(mvpView: SubscriptionPromoCodeView) {
            mvpView.blockUi()
        }
    }

    inner class UnblockUiCommand : ViewCommand<SubscriptionPromoCodeView>(
        "unblockUi",
        AddToEndStrategy::class.java
    ) {

        override fun apply(mvpView: SubscriptionPromoCodeView) {
            mvpView.unblockUi()
        }
    }

    override fun onGetDiscount(discount: Int, promoCodeId: String) {
        val command = OnGetDiscountCommand(discount, promoCodeId)
        mViewCommands.beforeApply(command)

        // With no view attached, the method returns before afterApply, so the command stays queued
        // until a view attaches. The other three methods behave the same way.
        if (mViews == null || mViews.isEmpty()) return

        for (v in mViews) {
            v.onGetDiscount(discount, promoCodeId)
        }
        mViewCommands.afterApply(command)
    }

    override fun onError(throwable: Throwable) {
        val command = OnErrorCommand(throwable)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (v in mViews) {
            v.onError(throwable)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * blockUi and unblockUi both accumulate under AddToEnd. A view that attaches later replays
     * them in order and ends in whichever state came last.
     */
    override fun blockUi() {
        val command = BlockUiCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (v in mViews) {
            v.blockUi()
        }
        mViewCommands.afterApply(command)
    }

    override fun unblockUi() {
        val command = UnblockUiCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        for (v in mViews) {
            v.unblockUi()
        }
        mViewCommands.afterApply(command)
    }
}
