/*
 * Presenter that supplies InfoActivity with the video URIs from the injected service.
 */
package com.dravatia.ui.screen.info

import android.net.Uri
import com.dravatia.App
import com.dravatia.data.ApplicationService
import com.dravatia.ui.screen.base.BaseMvpPresenter
import com.dravatia.ui.screen.base.BaseMvpView
import javax.inject.Inject

class InfoPresenter : BaseMvpPresenter<BaseMvpView>() {

    @Inject
    lateinit var appService: ApplicationService

    /**
     * Injection must run before either getter is read.
     */
    init {
        App.appComponent.inject(this)
    }

    /**
     * Each read asks the service again; nothing is cached.
     */
    val featuresVideoUri: Uri get() = appService.getFeaturesVideoUri()

    val tutorialVideoUri: Uri get() = appService.getTutorialVideoUri()

}
