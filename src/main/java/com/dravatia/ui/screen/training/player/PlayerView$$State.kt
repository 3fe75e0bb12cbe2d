/*
 * Relays each PlayerView call from a presenter to every attached view, and records the call as a
 * command in the view-state queue. Each method builds a command and hands it to
 * mViewCommands.beforeApply. If views are attached, it invokes the same method on each of them and
 * then calls afterApply. The inner command classes repeat the call through apply when the queue
 * replays it to a view that attaches later. All six commands use OneExecutionStateStrategy, so
 * each one is meant to reach a view once rather than be kept as lasting state.
 */
package com.dravatia.ui.screen.training.player

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.dravatia.data.db.model.Training

class `PlayerView$$State` : MvpViewState<PlayerView>(), PlayerView {
    override fun showTrainingsDownloadFragment() {
        val command =
                ShowTrainingsDownloadFragmentCommand()
        // The command is queued before the null/empty check, so a call made while no view is
        // attached is not lost; it waits in mViewCommands until a view attaches.
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showTrainingsDownloadFragment()
        }

        // afterApply runs only after every attached view has received the call; under the
        // one-execution strategy this lets the queue drop the command, so a later attach does not
        // replay it.
        mViewCommands.afterApply(command)
    }

    override fun setupPlayback(trainings: List<Training>) {
        val command =
                SetupPlaybackCommand(trainings)
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.setupPlayback(trainings)
        }

        mViewCommands.afterApply(command)
    }

    override fun onTrainingsDownloaded() {
        val command =
                OnTrainingsDownloadedCommand()
        mViewCommands.beforeApply(command)

        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onTrainingsDownloaded()
        }

        mViewCommands.afterApply(command)
    }

    override fun onError(throwable: Throwable) {
        val command =
                OnErrorCommand(throwable)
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

    /**
     * The string tag and the strategy class passed to ViewCommand tell the queue how to treat this
     * command; apply repeats the interface call on one view during replay.
     */
    inner class ShowTrainingsDownloadFragmentCommand : ViewCommand<PlayerView>(
            "showTrainingsDownloadFragment",
            OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PlayerView) {
            mvpView.showTrainingsDownloadFragment()
        }
    }

    inner class SetupPlaybackCommand constructor(
        val trainings: List<Training>
    ) : ViewCommand<PlayerView>(
            "setupPlayback",
            OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PlayerView) {
            mvpView.setupPlayback(trainings)
        }
    }

    inner class OnTrainingsDownloadedCommand : ViewCommand<PlayerView>(
            "onTrainingsDownloaded",
            OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PlayerView) {
            mvpView.onTrainingsDownloaded()
        }
    }

    inner class OnErrorCommand constructor(
        val throwable: Throwable
    ) : ViewCommand<PlayerView>(
            "onError",
            OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PlayerView) {
            mvpView.onError(throwable)
        }
    }

    inner class BlockUiCommand : ViewCommand<PlayerView>(
            "blockUi",
            OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PlayerView) {
            mvpView.blockUi()
        }
    }

    inner class UnblockUiCommand : ViewCommand<PlayerView>(
            "unblockUi",
            OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: PlayerView) {
            mvpView.unblockUi()
        }
    }
}
