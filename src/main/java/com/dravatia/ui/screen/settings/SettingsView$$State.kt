/*
 * Stands in as the SettingsView the presenter talks to. Each call is wrapped in a ViewCommand,
 * handed to the command queue, applied to every attached view, and then reported back to the
 * queue. All three commands use AddToEndSingleStrategy, so the queue keeps one entry per command
 * type for replay to views attached later.
 */
package com.dravatia.ui.screen.settings

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy

class `SettingsView$$State` : MvpViewState<SettingsView>(), SettingsView {

    override fun onError(throwable: Throwable) {
        val command = OnErrorCommand(throwable)
        mViewCommands.beforeApply(command)

        (if (mViews == null || mViews.isEmpty()) return else mViews).forEach {
            it.onError(throwable)
        }

        mViewCommands.afterApply(command)
    }

    override fun blockUi() {
        val command = BlockUiCommand()
        mViewCommands.beforeApply(command)

        (if (mViews == null || mViews.isEmpty()) return else mViews).forEach {
            it.blockUi()
        }

        mViewCommands.afterApply(command)
    }

    override fun unblockUi() {
        val command = UnblockUiCommand()
        mViewCommands.beforeApply(command)

        (if (mViews == null || mViews.isEmpty()) return else mViews).forEach {
            it.unblockUi()
        }

        mViewCommands.afterApply(command)
    }

    /**
     * Holds the throwable so the same error can be replayed to a view that attaches after the
     * call.
     */
    inner class OnErrorCommand(val throwable: Throwable) : ViewCommand<SettingsView>("onError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SettingsView) {
            mvpView.onError(throwable)
        }
    }

    inner class BlockUiCommand : ViewCommand<SettingsView>("blockUi", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SettingsView) {
            mvpView.blockUi()
        }
    }

    inner class UnblockUiCommand : ViewCommand<SettingsView>("unblockUi", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SettingsView) {
            mvpView.unblockUi()
        }
    }
}
