/*
 * Implements the download view by recording each call as a command and forwarding it to every
 * attached view. Each method wraps its arguments in an inner command and passes it to the command
 * queue before and after applying it, so stored commands can be replayed to views that attach
 * later. Every command uses AddToEndSingleStrategy, which keeps at most one queued command per
 * type.
 */
package com.dravatia.ui.screen.training.download

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.dravatia.data.db.model.Training

class `TrainingsDownloadView$$State` : MvpViewState<TrainingsDownloadView>(), TrainingsDownloadView {

    override fun blockUi() {
        val command = BlockUiCommand()
        // The command is queued first, so the call is kept even when no view is attached yet.
        mViewCommands.beforeApply(command)
        // With no attached views the method ends here, after the command has been queued.
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.blockUi()
        }
        // Lets the strategy update the queue once every attached view has received the call.
        mViewCommands.afterApply(command)
    }

    override fun unblockUi() {
        val command = UnblockUiCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.unblockUi()
        }
        mViewCommands.afterApply(command)
    }

    override fun onError(throwable: Throwable) {
        val command = OnErrorCommand(throwable)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.onError(throwable)
        }
        mViewCommands.afterApply(command)
    }

    override fun onTrainingListReady(trainingList: List<Training>) {
        val command = OnTrainingListReadyCommand(trainingList)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) return
        for (view in mViews) {
            view.onTrainingListReady(trainingList)
        }
        mViewCommands.afterApply(command)
    }

    /**
     * The string is the command's tag, and the strategy class decides how it replaces earlier
     * queued commands.
     */
    inner class BlockUiCommand : ViewCommand<TrainingsDownloadView>("blockUi", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: TrainingsDownloadView) {
            mvpView.blockUi()
        }
    }

    inner class UnblockUiCommand : ViewCommand<TrainingsDownloadView>("unblockUi", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: TrainingsDownloadView) {
            mvpView.unblockUi()
        }
    }

    inner class OnErrorCommand(@JvmField val throwable: Throwable) : ViewCommand<TrainingsDownloadView>("onError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: TrainingsDownloadView) {
            mvpView.onError(throwable)
        }
    }

    /**
     * Keeps the list reference so the same list can be replayed to a view that attaches later.
     */
    inner class OnTrainingListReadyCommand(@JvmField val trainingList: List<Training>) : ViewCommand<TrainingsDownloadView>("onTrainingListReady", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: TrainingsDownloadView) {
            mvpView.onTrainingListReady(trainingList)
        }
    }

}
