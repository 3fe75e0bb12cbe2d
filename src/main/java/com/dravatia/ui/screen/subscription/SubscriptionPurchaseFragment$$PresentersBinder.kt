/*
 * Tells Moxy how to create and inject the presenter field of SubscriptionPurchaseFragment. The
 * single PresenterField describes the field named presenter as a LOCAL presenter with no tag.
 * providePresenter builds a new SubscriptionPurchasePresenter, and bind assigns the instance to
 * the fragment's field.
 */
package com.dravatia.ui.screen.subscription

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `SubscriptionPurchaseFragment$$PresentersBinder` :
    PresenterBinder<SubscriptionPurchaseFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<SubscriptionPurchaseFragment>> {
        val presentersList =
            mutableListOf<PresenterField<SubscriptionPurchaseFragment>>()

        presentersList.add(presenterBinder())
        return presentersList
    }

    inner class presenterBinder : PresenterField<SubscriptionPurchaseFragment>(
        "presenter",
        PresenterType.LOCAL,
        null,
        SubscriptionPurchasePresenter::class.java
    ) {
        override fun bind(
            target: SubscriptionPurchaseFragment,
            presenter: MvpPresenter<*>
        ) {
            // The cast expects the instance that providePresenter created and throws
            // ClassCastException for any other presenter type.
            target.presenter = presenter as SubscriptionPurchasePresenter
        }

        override fun providePresenter(delegated: SubscriptionPurchaseFragment): MvpPresenter<*> {
            return SubscriptionPurchasePresenter()
        }
    }
}
