/*
 * Base for the app's MVP activities: it sets the title from the manifest label, applies the saved
 * locale to the base context, inflates an optional menu and maps the toolbar home button to back.
 * blockUi and unblockUi show and hide a progressLayout view if the layout has one, and onError
 * always unblocks before reporting. Fragments reach it to find each other by tag and to toggle the
 * toolbar back arrow.
 */
package com.dravatia.ui.screen.base

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.annotation.MenuRes
import android.view.Menu
import android.view.MenuItem
import android.widget.FrameLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.arellomobile.mvp.MvpAppCompatActivity
import com.dravatia.R
import com.dravatia.ui.LocaleManager
import com.dravatia.utils.extension.onBaseError

abstract class BaseMvpActivity : MvpAppCompatActivity(), BaseMvpView {

    /**
     * Subclasses set this to get an options menu; null means none is inflated.
     */
    @MenuRes
    open var menuRes: Int? = null

    var isBlocked = false


    /**
     * Reads this activity's label from the manifest; a labelRes of 0 means no label was given, so
     * the title is left alone.
     */
    private fun resetTitles() {
        try {
            val info = packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA)
            if (info.labelRes != 0) {
                setTitle(info.labelRes)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        resetTitles()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Runs after creation so the action bar exists; with no action bar the safe call does
        // nothing.
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuRes?.let { menuInflater.inflate(it, menu) }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Unblocks first so the progress overlay never stays up after a failure.
     */
    override fun onError(throwable: Throwable) {
        unblockUi()

        onBaseError(this, throwable)
        throwable.printStackTrace()
    }

    /**
     * The toolbar home button acts like the back button.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean =
        if (item?.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    /**
     * Wraps the context before the activity uses it, so resources resolve in the chosen locale.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleManager.setLocale(newBase))
    }

    private inline fun <reified T : BaseMvpFragment> findFragment() =
        findFragment<T>(T::class.java.name)

    /**
     * Only BaseMvpFragment instances are matched; if the match is not a T, the cast gives null
     * instead of throwing.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : BaseMvpFragment> findFragment(fragmentTag: String): T? =
        supportFragmentManager.fragments
            .find { it is BaseMvpFragment && it.fragmentTag == fragmentTag } as? T


    /**
     * Layouts without a progressLayout only change the flag.
     */
    override fun blockUi() {
        isBlocked = true
        findViewById<FrameLayout>(R.id.progressLayout)?.isVisible = true
    }


    override fun unblockUi() {
        isBlocked = false
        findViewById<FrameLayout>(R.id.progressLayout)?.isGone = true
    }


    // Отображение стрелки возврата в тулбаре на время показа фрагмента
    fun showToolbarBackArrow(show: Boolean) {
        supportActionBar?.setDisplayHomeAsUpEnabled(show)
    }
}
