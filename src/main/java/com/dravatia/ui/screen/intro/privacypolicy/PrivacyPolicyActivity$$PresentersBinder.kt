/*
 * Lets the MVP library supply PrivacyPolicyActivity's presenter: its single field descriptor
 * builds a PrivacyPolicyPresenter when asked, then casts and stores it in the activity's presenter
 * property.
 */
package com.dravatia.ui.screen.intro.privacypolicy

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `PrivacyPolicyActivity$$PresentersBinder`: PresenterBinder<PrivacyPolicyActivity>() {

  override fun getPresenterFields(): MutableList<PresenterField<PrivacyPolicyActivity>> {
    val presenters = mutableListOf<PresenterField<PrivacyPolicyActivity>>()
    presenters.add(presenterBinder())
    return presenters
  }

  /**
   * The name "presenter" matches the activity property; LOCAL scopes the presenter to this
   * activity rather than to the application.
   */
  inner class presenterBinder: PresenterField<PrivacyPolicyActivity>("presenter", PresenterType.LOCAL, null, PrivacyPolicyPresenter::class.java) {

    override fun bind(target: PrivacyPolicyActivity, presenter: MvpPresenter<*>?) {
      target.presenter = presenter as PrivacyPolicyPresenter
    }

    override fun providePresenter(delegated: PrivacyPolicyActivity) = PrivacyPolicyPresenter()

  }

}
