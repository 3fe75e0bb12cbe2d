/*
 * Binds InfoActivity's presenter field for the Moxy library by returning a one-item field list.
 */
package com.dravatia.ui.screen.info

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `InfoActivity$$PresentersBinder` : PresenterBinder<InfoActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<InfoActivity>> =
            mutableListOf(presenterBinder())

    /**
     * Describes the field named "presenter" as LOCAL with a null tag; providePresenter builds a
     * fresh InfoPresenter, and bind casts it and assigns it to the activity.
     */
    inner class presenterBinder: PresenterField<InfoActivity>("presenter", PresenterType.LOCAL, null, InfoPresenter::class.java) {
        override fun bind(target: InfoActivity, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter only ever returns an InfoPresenter.
            target.presenter = presenter as InfoPresenter
        }

        override fun providePresenter(delegated: InfoActivity): MvpPresenter<*> {
            return InfoPresenter()
        }
    }
}
