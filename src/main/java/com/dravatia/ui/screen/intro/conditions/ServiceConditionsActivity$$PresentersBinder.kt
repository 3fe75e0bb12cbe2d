/*
 * Tells the MVP framework how to create and attach this activity's presenter: getPresenterFields
 * returns one field descriptor, which builds a new ServiceConditionsPresenter and assigns it to
 * the activity's presenter property through bind.
 */
package com.dravatia.ui.screen.intro.conditions

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `ServiceConditionsActivity$$PresentersBinder` : PresenterBinder<ServiceConditionsActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<ServiceConditionsActivity>> {
        val presenters = ArrayList<PresenterField<ServiceConditionsActivity>>()
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder :
            PresenterField<ServiceConditionsActivity>("presenter", PresenterType.LOCAL,
                    null, ServiceConditionsPresenter::class.java) {
        override fun bind(target: ServiceConditionsActivity, presenter: MvpPresenter<*>) {
            // The cast only succeeds if the framework passes in the object that providePresenter
            // below created.
            target.presenter = presenter as ServiceConditionsPresenter
        }

        override fun providePresenter(delegated: ServiceConditionsActivity): MvpPresenter<*> {
            return ServiceConditionsPresenter()
        }
    }
}
