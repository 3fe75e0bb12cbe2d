/*
 * Tells the MVP framework how to fill the fragment's presenter field: one LOCAL field entry
 * creates a new MoodPickerPresenter and assigns it to MoodPickerFragment.presenter, and
 * getPresenterFields returns the list the framework walks to create and bind presenters.
 */
package com.dravatia.ui.screen.mood

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

import java.util.ArrayList

class `MoodPickerFragment$$PresentersBinder` : PresenterBinder<MoodPickerFragment>() {

    inner class presenterBinder : PresenterField<MoodPickerFragment>("presenter", PresenterType.LOCAL, null, MoodPickerPresenter::class.java) {
        override fun bind(target: MoodPickerFragment, presenter: MvpPresenter<*>) {
            // The cast holds for presenters built by providePresenter below, which only returns
            // MoodPickerPresenter.
            target.presenter = presenter as MoodPickerPresenter
        }

        override fun providePresenter(delegated: MoodPickerFragment): MvpPresenter<*> {
            return MoodPickerPresenter()
        }
    }

    override fun getPresenterFields(): List<PresenterField<MoodPickerFragment>> {
        val presenters = ArrayList<PresenterField<MoodPickerFragment>>()
        presenters.add(presenterBinder())
        return presenters
    }

}
