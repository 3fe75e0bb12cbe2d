/*
 * Implements PrivacyPolicyView by wrapping each call in a ViewCommand. Every method first passes
 * its command to mViewCommands.beforeApply and then forwards the call to each attached view. Only
 * after that does it call afterApply. The command classes are inner classes that keep the call's
 * arguments so a replay passes the same values. Each command is tagged with AddToEndSingleStrategy
 * under its method name.
 */
package com.dravatia.ui.screen.intro.privacypolicy

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy

// Records each view call as a command so that views attached later get it replayed
class `PrivacyPolicyView$$State` : MvpViewState<PrivacyPolicyView>(), PrivacyPolicyView {

   override fun onPrivacyPolicyLoaded(fileUrl: String) {
      val command = OnPrivacyPolicyLoadedCommand(fileUrl)
      mViewCommands.beforeApply(command)
      // With no views attached, the method returns right after beforeApply and skips afterApply,
      // so the call exists only as the queued command until a view attaches.
      if (mViews == null || mViews.isEmpty()) return
      mViews.forEach { it.onPrivacyPolicyLoaded(fileUrl) }
      mViewCommands.afterApply(command)
   }

   /**
    * Keeps the URL passed to the first call, so a replay hands the same string to a view attached
    * later.
    */
   inner class OnPrivacyPolicyLoadedCommand(val fileUrl: String)
      : ViewCommand<PrivacyPolicyView>("onPrivacyPolicyLoaded", AddToEndSingleStrategy::class.java) {
      override fun apply(view: PrivacyPolicyView) {
         view.onPrivacyPolicyLoaded(fileUrl)
      }
   }

   override fun onError(throwable: Throwable) {
      val command = OnErrorCommand(throwable)
      mViewCommands.beforeApply(command)
      if (mViews == null || mViews.isEmpty()) return
      mViews.forEach { it.onError(throwable) }
      mViewCommands.afterApply(command)
   }

   /**
    * Keeps the same Throwable instance, so a view attached later gets that error object itself.
    */
   inner class OnErrorCommand(val throwable: Throwable)
      : ViewCommand<PrivacyPolicyView>("onError", AddToEndSingleStrategy::class.java) {
      override fun apply(view: PrivacyPolicyView) {
         view.onError(throwable)
      }
   }

   /**
    * Like the other methods, blockUi queues its command before reaching any view.
    */
   override fun blockUi() {
      val command = BlockUiCommand()
      mViewCommands.beforeApply(command)
      if (mViews == null || mViews.isEmpty()) return
      mViews.forEach { it.blockUi() }
      mViewCommands.afterApply(command)
   }

   inner class BlockUiCommand
      : ViewCommand<PrivacyPolicyView>("blockUi", AddToEndSingleStrategy::class.java) {
      override fun apply(view: PrivacyPolicyView) {
         view.blockUi()
      }
   }

   override fun unblockUi() {
      val command = UnblockUiCommand()
      mViewCommands.beforeApply(command)
      if (mViews == null || mViews.isEmpty()) return
      mViews.forEach { it.unblockUi() }
      mViewCommands.afterApply(command)
   }

   inner class UnblockUiCommand
      : ViewCommand<PrivacyPolicyView>("unblockUi", AddToEndSingleStrategy::class.java) {
      override fun apply(view: PrivacyPolicyView) {
         view.unblockUi()
      }
   }
}
