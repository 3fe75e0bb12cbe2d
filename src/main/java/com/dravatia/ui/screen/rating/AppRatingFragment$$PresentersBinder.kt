/*
 * Tells the Moxy MVP library which presenter fields AppRatingFragment has and how to fill them. It
 * declares one local field named presenter, has providePresenter build a new AppRatingPresenter,
 * and has bind assign that instance into the fragment.
 */
package com.dravatia.ui.screen.rating

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `AppRatingFragment$$PresentersBinder` : PresenterBinder<AppRatingFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<AppRatingFragment>> {
        val presenters = mutableListOf<PresenterField<AppRatingFragment>>()
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder : PresenterField<AppRatingFragment>(
            "presenter",
            PresenterType.LOCAL,
            null,
            AppRatingPresenter::class.java
    ) {

        @Suppress("UNCHECKED_CAST")
        override fun bind(`object`: AppRatingFragment, presenter: MvpPresenter<*>) {
            // The cast relies on the presenter being the AppRatingPresenter built by
            // providePresenter below.
            `object`.presenter = presenter as AppRatingPresenter
        }

        override fun providePresenter(delegated: AppRatingFragment): MvpPresenter<*> {
            return AppRatingPresenter()
        }
    }
}
