/*
 * Tells Moxy how to fill the fragment's presenter field. getPresenterFields returns a list with
 * one descriptor, whose providePresenter builds a new presenter and whose bind stores it on the
 * fragment.
 */
package com.dravatia.ui.screen.listen

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType

class `ListenButtonFragment$$PresentersBinder` : PresenterBinder<ListenButtonFragment>() {

   override fun getPresenterFields(): List<PresenterField<ListenButtonFragment>> {
      val presenters = ArrayList<PresenterField<ListenButtonFragment>>()
      presenters.add(presenterBinder())
      return presenters
   }

   inner class presenterBinder :
      PresenterField<ListenButtonFragment>(
         "presenter",
         PresenterType.LOCAL,
         null,
         ListenButtonFragmentPresenter::class.java
      ) {

      override fun bind(target: ListenButtonFragment, presenter: MvpPresenter<*>?) {
         // The unchecked cast throws ClassCastException if any other presenter type is passed in.
         target.presenter = presenter as ListenButtonFragmentPresenter
      }

      override fun providePresenter(delegated: ListenButtonFragment): MvpPresenter<*> {
         return ListenButtonFragmentPresenter()
      }
   }
}
