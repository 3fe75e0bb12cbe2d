/*
 * Base for the app's MVP fragments: inflates layoutRes and menuRes when subclasses set them, and
 * routes errors and blocking to a progressLayout inside its own view. Fragments that set
 * hasActivityToolbarArrow show the host activity's back arrow while resumed and hide it when
 * paused, which only works when the host is a BaseMvpActivity.
 */
package com.dravatia.ui.screen.base

import android.content.Context
import android.os.Bundle
import android.support.annotation.MenuRes
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.arellomobile.mvp.MvpAppCompatFragment
import com.dravatia.R
import com.dravatia.utils.extension.onBaseError

@Suppress("LeakingThis")
abstract class BaseMvpFragment : MvpAppCompatFragment(), BaseMvpView {

    /**
     * Null when the host is not a BaseMvpActivity; lazy keeps the first result for the fragment's
     * lifetime.
     */
    val baseActivity: BaseMvpActivity? by lazy { activity as? BaseMvpActivity }

    open val hasActivityToolbarArrow = false

    open val layoutRes: Int? = null

    @MenuRes
    open var menuRes: Int? = null

    /**
     * Defaults to the class name, the same key BaseMvpActivity's typed findFragment looks up.
     */
    open var fragmentTag: String = this::class.java.name

    private var isBlocked = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // menuRes must be set before this runs, or the options menu is never requested.
        setHasOptionsMenu(menuRes != null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates without attaching to the container; with no layoutRes the base class decides
        // the view.
        return layoutRes?.let { inflater.inflate(it, container, false) }
                ?: super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)
        menuRes?.let { inflater?.inflate(it, menu) }
    }

    /**
     * Throws instead of returning null when the fragment is not attached.
     */
    override fun getContext(): Context = super.getContext() ?: throw NullPointerException()


    override fun onError(throwable: Throwable) {
        unblockUi()

        onBaseError(context, throwable)
        throwable.printStackTrace()
    }

    override fun blockUi() {
        isBlocked = true
        // Requires the view to exist; calling before onCreateView or after onDestroyView throws.
        view!!.findViewById<FrameLayout>(R.id.progressLayout)?.isVisible = true
    }

    override fun unblockUi() {
        isBlocked = false
        view!!.findViewById<FrameLayout>(R.id.progressLayout)?.isGone = true
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPause, so the arrow shows only while this fragment is resumed.
        if (hasActivityToolbarArrow)
            baseActivity?.showToolbarBackArrow(true)
    }

    override fun onPause() {
        super.onPause()
        if (hasActivityToolbarArrow)
            baseActivity?.showToolbarBackArrow(false)
    }
}
