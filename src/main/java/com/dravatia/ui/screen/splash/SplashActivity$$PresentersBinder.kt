/*
 * Tells the arellomobile MVP library how to fill SplashActivity's presenter field. A single
 * PresenterField, tagged "presenter" with LOCAL scope, builds a new SplashPresenter. Its bind
 * casts that presenter and stores it in the activity's lateinit field.
 */
package com.dravatia.ui.screen.splash

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

open class `SplashActivity$$PresentersBinder` : PresenterBinder<SplashActivity>() {

    inner class presenterBinder : PresenterField<SplashActivity>(
        "presenter", PresenterType.LOCAL, null, SplashPresenter::class.java
    ) {
        override fun bind(target: SplashActivity, presenter: MvpPresenter<*>) {
            target.presenter = presenter as SplashPresenter
        }

        override fun providePresenter(delegated: SplashActivity): MvpPresenter<*> {
            return SplashPresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<SplashActivity>> {
        val presenters = mutableListOf<PresenterField<SplashActivity>>()
        // Only this one field is registered, so the activity gets exactly one presenter from this
        // binder.
        presenters.add(presenterBinder())
        return presenters
    }

}
