/*
 * Tells the MVP library how to fill VideoPreviewActivity's presenter property: getPresenterFields
 * returns one field descriptor, which creates a FeaturesPresenter when asked and casts and assigns
 * it back into the activity.
 */
package com.dravatia.ui.screen.intro.features

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `VideoPreviewActivity$$PresentersBinder`: PresenterBinder<VideoPreviewActivity>() {

  override fun getPresenterFields(): MutableList<PresenterField<VideoPreviewActivity>> {
    val presenters = mutableListOf<PresenterField<VideoPreviewActivity>>()
    presenters.add(presenterBinder())
    return presenters
  }

  /**
   * The name "presenter" matches the activity property; LOCAL scopes the presenter to this
   * activity rather than the whole application.
   */
  inner class presenterBinder: PresenterField<VideoPreviewActivity>("presenter", PresenterType.LOCAL, null, FeaturesPresenter::class.java) {

    override fun bind(target: VideoPreviewActivity, presenter: MvpPresenter<*>?) {
      target.presenter = presenter as FeaturesPresenter
    }

    override fun providePresenter(delegated: VideoPreviewActivity) = FeaturesPresenter()

  }

}
