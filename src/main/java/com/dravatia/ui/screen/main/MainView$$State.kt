/*
 * Stands between the presenter and the attached MainView instances. Each call is wrapped in a
 * command and handed to the command queue's beforeApply, which under AddToEndSingleStrategy keeps
 * only the newest command of each kind. The call is then forwarded to every attached view, and
 * afterApply runs last. Stored commands are replayed later through apply when a view attaches.
 */
package com.dravatia.ui.screen.main

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy

class `MainView$$State` : MvpViewState<MainView>(), MainView {

    override fun onSubscriptionVerified() {
        val onSubscriptionVerifiedCommand = OnSubscriptionVerifiedCommand()
        mViewCommands.beforeApply(
            onSubscriptionVerifiedCommand
        )
        // With no attached views the method returns early, but beforeApply has already stored the
        // command. A view that attaches later therefore still receives it.
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.onSubscriptionVerified()
        }

        mViewCommands.afterApply(
            onSubscriptionVerifiedCommand
        )
    }

    inner class OnSubscriptionVerifiedCommand : ViewCommand<MainView>(
        "onSubscriptionVerified", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(mvpView: MainView) {
            mvpView.onSubscriptionVerified()
        }
    }

    /**
     * The throwable is kept on the command so that a replay passes the same error again.
     */
    inner class OnErrorCommand(@JvmField val throwable: Throwable) : ViewCommand<MainView>(
        "onError", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(mvpView: MainView) {
            mvpView.onError(throwable)
        }
    }

    override fun onError(throwable: Throwable) {
        val onErrorCommand = OnErrorCommand(throwable)
        mViewCommands.beforeApply(
            onErrorCommand
        )
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.onError(throwable)
        }

        mViewCommands.afterApply(
            onErrorCommand
        )
    }

    inner class BlockUiCommand : ViewCommand<MainView>(
        "blockUi", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(mvpView: MainView) {
            mvpView.blockUi()
        }
    }

    override fun blockUi() {
        val blockUiCommand = BlockUiCommand()
        mViewCommands.beforeApply(
            blockUiCommand
        )
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.blockUi()
        }

        mViewCommands.afterApply(
            blockUiCommand
        )
    }

    inner class UnblockUiCommand : ViewCommand<MainView>(
        "unblockUi", AddToEndSingleStrategy::class.java
    ) {
        override fun apply(mvpView: MainView) {
            mvpView.unblockUi()
        }
    }

    override fun unblockUi() {
        val unblockUiCommand = UnblockUiCommand()
        mViewCommands.beforeApply(
            unblockUiCommand
        )
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.unblockUi()
        }

        mViewCommands.afterApply(
            unblockUiCommand
        )
    }

}
