/*
 * Presenter for ListenButtonView that adds nothing to BaseMvpPresenter.
 */
package com.dravatia.ui.screen.listen

import com.dravatia.ui.screen.base.BaseMvpPresenter

class ListenButtonFragmentPresenter : BaseMvpPresenter<ListenButtonView>()
