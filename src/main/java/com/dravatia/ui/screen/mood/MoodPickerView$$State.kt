/*
 * Sits between MoodPickerPresenter and its attached views. Each MoodPickerView call is wrapped as
 * a command, offered to the command queue, forwarded to every attached view, and then reported
 * back to the queue. Each command class names the strategy that decides whether it is kept for
 * views that attach later.
 */
package com.dravatia.ui.screen.mood

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy

class `MoodPickerView$$State` : MvpViewState<MoodPickerView>(), MoodPickerView {

    override fun onMoodSet() {
        val command = OnMoodSetCommand()
        mViewCommands.beforeApply(command)

        // With no view attached, afterApply is skipped, so a one-execution command such as
        // onMoodSet stays queued until a view attaches.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onMoodSet()
        }

        // Runs only after every view has received the call, and lets the strategy drop commands
        // that should not be replayed.
        mViewCommands.afterApply(command)
    }

    override fun onError(throwable: Throwable) {
        val command = OnErrorCommand(throwable)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onError(throwable)
        }

        mViewCommands.afterApply(command)
    }

    override fun blockUi() {
        val command = BlockUiCommand()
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
        val command = UnblockUiCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.unblockUi()
        }

        mViewCommands.afterApply(command)
    }

    inner class BlockUiCommand : ViewCommand<MoodPickerView>("blockUi", AddToEndStrategy::class.java) {

        override fun apply(mvpView: MoodPickerView) {
            mvpView.blockUi()
        }
    }

    inner class UnblockUiCommand : ViewCommand<MoodPickerView>("unblockUi", AddToEndStrategy::class.java) {

        override fun apply(mvpView: MoodPickerView) {
            mvpView.unblockUi()
        }
    }

    inner class OnErrorCommand(val throwable: Throwable) : ViewCommand<MoodPickerView>("onError", AddToEndStrategy::class.java) {

        override fun apply(mvpView: MoodPickerView) {
            mvpView.onError(throwable)
        }
    }

    /**
     * OneExecutionStateStrategy delivers onMoodSet once instead of replaying it on every reattach,
     * so mood listeners are not fired twice.
     */
    inner class OnMoodSetCommand : ViewCommand<MoodPickerView>("onMoodSet", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: MoodPickerView) {
            mvpView.onMoodSet()
        }
    }
}
