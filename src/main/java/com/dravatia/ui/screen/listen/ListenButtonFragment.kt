/*
 * Fragment that shows a wave button and reports its clicks through a settable callback. Moxy
 * injects the presenter, and the layout comes from layoutRes.
 */
package com.dravatia.ui.screen.listen

import android.os.Bundle
import android.support.annotation.LayoutRes
import android.view.View
import com.arellomobile.mvp.presenter.InjectPresenter
import com.dravatia.R
import com.dravatia.ui.screen.base.BaseMvpFragment
import com.dravatia.ui.widget.WaveButtonView

class ListenButtonFragment : BaseMvpFragment(), ListenButtonView {

   @InjectPresenter
   lateinit var presenter: ListenButtonFragmentPresenter

   @LayoutRes
   override val layoutRes: Int = R.layout.fragment_listen_button

   /**
    * Stays null until the owner sets it, and a click then does nothing.
    */
   var onListenClickListener: (() -> Unit)? = null

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      getView()!!.findViewById<WaveButtonView>(R.id.waveButton).circleWidth = 174f
      // The lookup runs again here, so both calls act on the same WaveButtonView from the inflated
      // layout.
      getView()!!.findViewById<WaveButtonView>(R.id.waveButton).setOnClickListener {
         onListenClickListener?.invoke()
      }
   }

}
