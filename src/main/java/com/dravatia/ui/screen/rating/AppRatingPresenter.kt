/*
 * Gets a RateCounter from the app's dependency graph when constructed, and marks the app as rated
 * by setting its isRated flag.
 */
package com.dravatia.ui.screen.rating

import com.dravatia.App
import com.dravatia.ui.RateCounter
import com.dravatia.ui.screen.base.BaseMvpPresenter
import com.dravatia.ui.screen.base.BaseMvpView
import javax.inject.Inject

class AppRatingPresenter : BaseMvpPresenter<BaseMvpView>() {
    @Inject lateinit var rateCounter: RateCounter

    init {
        App.appComponent.inject(this)
    }

    fun disableRatingCounter() {
        rateCounter.isRated = true
    }
}
