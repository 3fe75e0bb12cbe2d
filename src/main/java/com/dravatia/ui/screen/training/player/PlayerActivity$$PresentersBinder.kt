/*
 * Supplies the MVP library with the activity's one presenter field: a LOCAL PlayerPresenter with
 * no tag, which providePresenter creates new and bind writes into PlayerActivity.presenter.
 */
package com.dravatia.ui.screen.training.player

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `PlayerActivity$$PresentersBinder` : PresenterBinder<PlayerActivity>() {
  override fun getPresenterFields(): MutableList<PresenterField<PlayerActivity>> {
    val presenters = ArrayList<PresenterField<PlayerActivity>>()
    presenters.add(presenterBinder())
    return presenters
  }

  inner class presenterBinder : PresenterField<PlayerActivity>("presenter", PresenterType.LOCAL,
      null, PlayerPresenter::class.java) {
    /**
     * The cast holds because providePresenter returns only a PlayerPresenter for this field.
     */
    override fun bind(target: PlayerActivity, presenter: MvpPresenter<*>) {
      target.presenter = presenter as PlayerPresenter
    }

    override fun providePresenter(delegated: PlayerActivity): MvpPresenter<*> = PlayerPresenter()
  }
}
