/*
 * Presenter for the airplane mode screen with no logic beyond its base class; building it asks the
 * app component to inject its dependencies.
 */
package com.dravatia.ui.screen.airmode

import com.arellomobile.mvp.InjectViewState
import com.dravatia.App
import com.dravatia.ui.screen.base.BaseMvpPresenter

@InjectViewState
class AirplaneModePresenter : BaseMvpPresenter<AirplaneModeView>() {

    init {
        App.appComponent.inject(this)
    }
}
