/*
 * Forwards the picker screen's error and UI-blocking calls to attached views, and records each
 * call as a command for views that attach later. Each method queues its command with beforeApply
 * and skips delivery when no view is attached. Otherwise it calls every view and then afterApply.
 * AddToEndSingleStrategy keeps commands in the queue after delivery, so they are replayed on
 * reattach.
 */
package com.dravatia.ui.screen.trial

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy

class `SubscriptionPickerView$$State` : MvpViewState<SubscriptionPickerView>(),
    SubscriptionPickerView {
    override fun onError(throwable: Throwable) {
        val command =
                OnErrorCommand(throwable)
        mViewCommands.beforeApply(command)

        // With no view attached, the command stays queued and reaches the next view that attaches.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onError(throwable)
        }

        mViewCommands.afterApply(command)
    }

    override fun blockUi() {
        val command =
                BlockUiCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.blockUi()
        }

        mViewCommands.afterApply(command)
    }

    override fun unblockUi() {
        val command =
                UnblockUiCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.unblockUi()
        }

        mViewCommands.afterApply(command)
    }

    inner class OnErrorCommand
    /**
     * Under AddToEndSingleStrategy, a new onError replaces any earlier command of the same type
     * and moves to the end of the queue, so only the latest error is replayed.
     */
    constructor(val throwable: Throwable) : ViewCommand<SubscriptionPickerView>("onError",
            AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SubscriptionPickerView) {
            mvpView.onError(throwable)
        }
    }

    inner class BlockUiCommand : ViewCommand<SubscriptionPickerView>("blockUi",
            AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SubscriptionPickerView) {
            mvpView.blockUi()
        }
    }

    inner class UnblockUiCommand : ViewCommand<SubscriptionPickerView>("unblockUi",
            AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SubscriptionPickerView) {
            mvpView.unblockUi()
        }
    }
}
