/*
 * Stands between the presenter and its views, turning each view call into a command that can be
 * replayed. Each override wraps its arguments in a command, hands it to mViewCommands, delivers
 * the call to every attached view, and then calls afterApply. All four commands use
 * AddToEndSingleStrategy, so a newly attached view is given the latest stored call of each kind
 * rather than the full history.
 */
package com.dravatia.ui.screen.intro.conditions

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy

class `ServiceConditionsView$$State` : MvpViewState<ServiceConditionsView>(), ServiceConditionsView {

    override fun onError(throwable: Throwable) {
        val onErrorCommand = OnErrorCommand(throwable)
        // beforeApply runs before the view check, so the command is stored even when no view is
        // attached and can be replayed once one attaches.
        mViewCommands.beforeApply(onErrorCommand)

        // With no attached views the method returns here, so afterApply is not called for this
        // command.
        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.onError(throwable)
        }

        // afterApply gives the command's strategy its hook once every attached view has received
        // the call.
        mViewCommands.afterApply(onErrorCommand)
    }

    override fun blockUi() {
        val blockUiCommand = BlockUiCommand()
        mViewCommands.beforeApply(blockUiCommand)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.blockUi()
        }

        mViewCommands.afterApply(blockUiCommand)
    }

    override fun unblockUi() {
        val unblockUiCommand = UnblockUiCommand()
        mViewCommands.beforeApply(unblockUiCommand)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.unblockUi()
        }

        mViewCommands.afterApply(unblockUiCommand)
    }

    override fun onTermOfUseLoaded(fileUrl: String) {
        val onTermOfUseLoadedCommand = OnTermOfUseLoadedCommand(fileUrl)
        mViewCommands.beforeApply(onTermOfUseLoadedCommand)

        if (mViews == null || mViews.isEmpty()) return

        for (view in mViews) {
            view.onTermOfUseLoaded(fileUrl)
        }

        mViewCommands.afterApply(onTermOfUseLoadedCommand)
    }

    /**
     * Each command keeps its arguments, so a replay calls the view with the same values as the
     * original call.
     */
    inner class OnErrorCommand(val throwable: Throwable) : ViewCommand<ServiceConditionsView>("onError", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ServiceConditionsView) {
            mvpView.onError(throwable)
        }
    }

    inner class BlockUiCommand : ViewCommand<ServiceConditionsView>("blockUi", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ServiceConditionsView) {
            mvpView.blockUi()
        }
    }

    inner class UnblockUiCommand : ViewCommand<ServiceConditionsView>("unblockUi", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ServiceConditionsView) {
            mvpView.unblockUi()
        }
    }

    inner class OnTermOfUseLoadedCommand(val fileUrl: String) : ViewCommand<ServiceConditionsView>("onTermOfUseLoaded", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ServiceConditionsView) {
            mvpView.onTermOfUseLoaded(fileUrl)
        }
    }
}
