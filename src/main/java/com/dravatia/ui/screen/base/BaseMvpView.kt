/*
 * Contract that lets presenters report errors and block or unblock input.
 */
package com.dravatia.ui.screen.base

import com.arellomobile.mvp.MvpView

interface BaseMvpView : MvpView {
    fun onError(throwable: Throwable)
    fun blockUi()
    fun unblockUi()
}
