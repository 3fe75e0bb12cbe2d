/*
 * Tells the Moxy MVP library which presenter fields SettingsActivity has and how to fill them. It
 * declares one local field named presenter, has providePresenter build a new SettingsPresenter,
 * and has bind assign that instance into the activity.
 */
package com.dravatia.ui.screen.settings

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `SettingsActivity$$PresentersBinder` : PresenterBinder<SettingsActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<SettingsActivity>> {
        val presenters = mutableListOf<PresenterField<SettingsActivity>>()
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder : PresenterField<SettingsActivity>(
            "presenter",
            PresenterType.LOCAL,
            null,
            SettingsPresenter::class.java
    ) {

        @Suppress("UNCHECKED_CAST")
        override fun bind(`object`: SettingsActivity, presenter: MvpPresenter<*>) {
            // The cast relies on the presenter being the SettingsPresenter built by
            // providePresenter below.
            `object`.presenter = presenter as SettingsPresenter
        }

        override fun providePresenter(delegated: SettingsActivity): MvpPresenter<*> {
            return SettingsPresenter()
        }
    }
}
