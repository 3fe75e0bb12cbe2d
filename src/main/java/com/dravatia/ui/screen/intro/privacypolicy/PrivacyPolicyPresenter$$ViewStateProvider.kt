/*
 * Supplies the MVP library with a new PrivacyPolicyView$$State on every call for a view state.
 */
package com.dravatia.ui.screen.intro.privacypolicy

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

class `PrivacyPolicyPresenter$$ViewStateProvider`: ViewStateProvider() {

  override fun getViewState(): MvpViewState<out MvpView> = `PrivacyPolicyView$$State`()

}
