/*
 * Records commands for SubscriptionPurchaseView and forwards them to the attached views. Each
 * interface method wraps its call in a command object. The command goes into mViewCommands through
 * beforeApply, is forwarded to each attached view, and is then passed to afterApply. All four
 * commands use AddToEndSingleStrategy, so the queue holds at most one command of each kind, placed
 * after older ones.
 */
package com.dravatia.ui.screen.subscription

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy

class `SubscriptionPurchaseView$$State` : MvpViewState<SubscriptionPurchaseView>(), SubscriptionPurchaseView {

    // Commands are only marked as applied when at least one view is attached
    override fun onOrderCreated() = OnOrderCreatedCommand().run {
        // beforeApply runs before the attach check, so the command enters the queue even with no
        // view; a view that attaches later receives it from the queue.
        mViewCommands.beforeApply(this)
        if (mViews == null || mViews.isEmpty()) return@run
        mViews.forEach { it.onOrderCreated() }
        mViewCommands.afterApply(this)
    }

    /**
     * The throwable is kept inside the command, so a view that attaches later gets the same error
     * instance.
     */
    override fun onError(throwable: Throwable) = OnErrorCommand(throwable).run {
        mViewCommands.beforeApply(this)
        if (mViews == null || mViews.isEmpty()) return@run
        mViews.forEach { it.onError(throwable) }
        mViewCommands.afterApply(this)
    }

    override fun blockUi() = BlockUiCommand().run {
        mViewCommands.beforeApply(this)
        if (mViews == null || mViews.isEmpty()) return@run
        mViews.forEach { it.blockUi() }
        mViewCommands.afterApply(this)
    }

    override fun unblockUi() = UnblockUiCommand().run {
        mViewCommands.beforeApply(this)
        if (mViews == null || mViews.isEmpty()) return@run
        mViews.forEach { it.unblockUi() }
        mViewCommands.afterApply(this)
    }

    /**
     * The string tags the command in the queue, and the strategy class decides how it replaces
     * earlier entries.
     */
    inner class OnOrderCreatedCommand : ViewCommand<SubscriptionPurchaseView>("onOrderCreated", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SubscriptionPurchaseView) {
            mvpView.onOrderCreated()
        }
    }

    inner class OnErrorCommand(val throwable: Throwable) : ViewCommand<SubscriptionPurchaseView>("onError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SubscriptionPurchaseView) {
            mvpView.onError(throwable)
        }
    }

    /**
     * Block and unblock are separate kinds, so both can sit in the queue. Example: blockUi then
     * unblockUi with no view queues block, then unblock, and a view that attaches later ends
     * unblocked.
     */
    inner class BlockUiCommand : ViewCommand<SubscriptionPurchaseView>("blockUi", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SubscriptionPurchaseView) {
            mvpView.blockUi()
        }
    }

    inner class UnblockUiCommand : ViewCommand<SubscriptionPurchaseView>("unblockUi", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SubscriptionPurchaseView) {
            mvpView.unblockUi()
        }
    }
}
