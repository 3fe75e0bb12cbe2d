/*
 * Tells the MVP library how to create the fragment's presenter and attach it. getPresenterFields
 * returns one field descriptor, which builds a new SubscriptionPromoCodePresenter and writes it
 * into the fragment's presenter property.
 */
package com.dravatia.ui.screen.promocode

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `SubscriptionPromoCodeFragment$$PresentersBinder` : PresenterBinder<SubscriptionPromoCodeFragment>() {

	inner class presenterBinder : PresenterField<SubscriptionPromoCodeFragment>(
        "presenter",
        PresenterType.LOCAL,
        null,
        SubscriptionPromoCodePresenter::class.java
    ) {
		override fun bind(target: SubscriptionPromoCodeFragment, presenter: MvpPresenter<*>?) {
			// The unchecked cast throws if the library passes null or a presenter of another
			// class.
			target.presenter = presenter as SubscriptionPromoCodePresenter
        }

		override fun providePresenter(delegated: SubscriptionPromoCodeFragment): MvpPresenter<*> {
			return SubscriptionPromoCodePresenter()
        }

    }

	override fun getPresenterFields(): List<PresenterField<SubscriptionPromoCodeFragment>> {
		val presenters = ArrayList<PresenterField<SubscriptionPromoCodeFragment>>()
		presenters.add(presenterBinder())
		return presenters
    }

}
