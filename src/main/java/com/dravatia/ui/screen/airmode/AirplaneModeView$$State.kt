/*
 * Stands in for AirplaneModeView inside the presenter: each call is wrapped in a command, queued,
 * then passed to every attached view. Because the command is queued before views are checked, a
 * call made while no view is attached is kept and replayed when one attaches.
 */
package com.dravatia.ui.screen.airmode

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy

class `AirplaneModeView$$State` : MvpViewState<AirplaneModeView>(), AirplaneModeView {

    override fun blockUi() {
        val command = BlockUiCommand()
        // Queues the command first, so it survives even if no view is attached right now.
        mViewCommands.beforeApply(command)

        // With no views attached the call ends here, leaving the command queued but skipping
        // afterApply.
        if (mViews == null || mViews.isEmpty()) return

        mViews.forEach { it.blockUi() }

        mViewCommands.afterApply(command)
    }

    override fun unblockUi() {
        val command = UnblockUiCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        mViews.forEach { it.unblockUi() }

        mViewCommands.afterApply(command)
    }

    override fun onError(throwable: Throwable) {
        val command = OnErrorCommand(throwable)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) return

        mViews.forEach { it.onError(throwable) }

        mViewCommands.afterApply(command)
    }

    /**
     * The add-to-end-single strategy keeps only the newest command with this name in the queue.
     */
    inner class UnblockUiCommand : ViewCommand<AirplaneModeView>("unblockUi", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AirplaneModeView) {
            mvpView.unblockUi()
        }
    }

    inner class BlockUiCommand : ViewCommand<AirplaneModeView>("blockUi", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AirplaneModeView) {
            mvpView.blockUi()
        }
    }

    /**
     * Holds the throwable so a replayed error shows the same failure a view attaching later would
     * have missed.
     */
    inner class OnErrorCommand(val throwable: Throwable) : ViewCommand<AirplaneModeView>("onError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: AirplaneModeView) {
            mvpView.onError(throwable)
        }
    }
}
