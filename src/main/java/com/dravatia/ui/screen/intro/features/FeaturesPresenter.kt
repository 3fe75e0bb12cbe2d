/*
 * Presenter that pulls an ApplicationService into itself from the app component as soon as it is
 * constructed.
 */
package com.dravatia.ui.screen.intro.features

import com.arellomobile.mvp.MvpPresenter
import com.dravatia.App
import com.dravatia.data.ApplicationService
import javax.inject.Inject

class FeaturesPresenter: MvpPresenter<FeaturesView>() {

  @Inject
  lateinit var service: ApplicationService

  init {
    App.appComponent.inject(this)
  }

}
