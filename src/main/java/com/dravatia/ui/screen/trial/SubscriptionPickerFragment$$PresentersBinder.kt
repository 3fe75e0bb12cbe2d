/*
 * Tells the MVP delegate of SubscriptionPickerFragment which presenter field to fill, how to
 * create its presenter and how to assign it. getPresenterFields lists the single field,
 * providePresenter builds a new SubscriptionPickerPresenter, and bind stores it into the
 * fragment's presenter property.
 */
package com.dravatia.ui.screen.trial

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import java.util.ArrayList

class `SubscriptionPickerFragment$$PresentersBinder` : PresenterBinder<SubscriptionPickerFragment>() {
    override fun getPresenterFields() =
            ArrayList<PresenterField<SubscriptionPickerFragment>>().apply {
                add(presenterBinder())
            }

    inner class presenterBinder constructor() : PresenterField<SubscriptionPickerFragment>(
            "presenter", PresenterType.LOCAL, null,
            SubscriptionPickerPresenter::class.java) {
        override fun bind(
            target: SubscriptionPickerFragment,
            presenter: MvpPresenter<*>
        ) {
            target.presenter = presenter as SubscriptionPickerPresenter
        }

        override fun providePresenter(delegated: SubscriptionPickerFragment): MvpPresenter<*> {
            return SubscriptionPickerPresenter()
        }
    }
}
