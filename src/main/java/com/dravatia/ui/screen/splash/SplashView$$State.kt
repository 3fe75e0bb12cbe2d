/*
 * Keeps a command queue for SplashView so that presenter calls reach every attached view now and
 * can be replayed to a view that attaches later. Each view method wraps its call in a ViewCommand
 * and records it with mViewCommands.beforeApply. It then calls the same method directly on each
 * view in mViews and reports afterApply. When no view is attached, the method stops after
 * beforeApply, so the command stays queued and its apply method replays it on the next attach.
 */
package com.dravatia.ui.screen.splash

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy

class `SplashView$$State` : MvpViewState<SplashView>(), SplashView {

    override fun onMoodSent() {
        val command = OnMoodSentCommand()
        mViewCommands.beforeApply(command)
        // A null or empty mViews ends the call here without afterApply, but the command was
        // already queued above and is delivered later.
        val views = mViews ?: return
        if (views.isEmpty()) {
            return
        }
        for (view in views) {
            view.onMoodSent()
        }
        mViewCommands.afterApply(command)
    }

    override fun onError(throwable: Throwable) {
        val command = OnErrorCommand(throwable)
        mViewCommands.beforeApply(command)
        val views = mViews ?: return
        if (views.isEmpty()) {
            return
        }
        for (view in views) {
            view.onError(throwable)
        }
        mViewCommands.afterApply(command)
    }

    override fun blockUi() {
        val command = BlockUiCommand()
        mViewCommands.beforeApply(command)
        val views = mViews ?: return
        if (views.isEmpty()) {
            return
        }
        for (view in views) {
            view.blockUi()
        }
        mViewCommands.afterApply(command)
    }

    override fun unblockUi() {
        val command = UnblockUiCommand()
        mViewCommands.beforeApply(command)
        val views = mViews ?: return
        if (views.isEmpty()) {
            return
        }
        for (view in views) {
            view.unblockUi()
        }
        mViewCommands.afterApply(command)
    }

    /**
     * Under AddToEndSingleStrategy a new command of this class replaces any earlier one, so only
     * the latest onMoodSent is kept for replay.
     */
    inner class OnMoodSentCommand : ViewCommand<SplashView>("onMoodSent", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.onMoodSent()
        }
    }

    /**
     * Stores the throwable so that a replay passes the same error as the original call.
     */
    inner class OnErrorCommand(val throwable: Throwable) : ViewCommand<SplashView>("onError", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.onError(throwable)
        }
    }

    inner class BlockUiCommand : ViewCommand<SplashView>("blockUi", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.blockUi()
        }
    }

    inner class UnblockUiCommand : ViewCommand<SplashView>("unblockUi", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SplashView) {
            view.unblockUi()
        }
    }
}
