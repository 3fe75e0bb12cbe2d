/*
 * Tells Moxy how to fill MainActivity's presenter field. It supplies one LOCAL field descriptor,
 * which builds a MainPresenter when one is needed and assigns it to the activity.
 */
package com.dravatia.ui.screen.main

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `MainActivity$$PresentersBinder` : PresenterBinder<MainActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<MainActivity>> =
        mutableListOf(presenterBinder())

    inner class presenterBinder : PresenterField<MainActivity>(
        "presenter", PresenterType.LOCAL, null, MainPresenter::class.java
    ) {
        override fun bind(target: MainActivity?, presenter: MvpPresenter<*>?) {
            target?.presenter = presenter as MainPresenter
        }

        // Each call returns a new MainPresenter built with no arguments, and the activity passed
        // in is not read.
        override fun providePresenter(delegated: MainActivity?): MvpPresenter<*> = MainPresenter()
    }
}
