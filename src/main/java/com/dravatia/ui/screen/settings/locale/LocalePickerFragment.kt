/*
 * Shows a list of languages, starting from the current one. Picking an entry saves the new locale,
 * rebuilds a stack of main, info and settings screens, and ends the process so the app restarts
 * under the new language. The listener is set inside the adapter's apply block before the adapter
 * is attached to the list.
 */
package com.dravatia.ui.screen.settings.locale

import android.content.Intent
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.v4.app.TaskStackBuilder
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import androidx.core.os.bundleOf

import com.dravatia.R
import com.dravatia.ui.LocaleManager
import com.dravatia.ui.adapter.LocalePickerAdapter
import com.dravatia.ui.screen.base.BaseMvpFragment
import com.dravatia.ui.screen.base.BaseMvpView
import com.dravatia.ui.screen.info.InfoActivity
import com.dravatia.ui.screen.main.MainActivity
import com.dravatia.ui.screen.settings.SettingsActivity
import com.dravatia.ui.widget.NavbarController

import kotlinx.android.synthetic.main.fragment_locale_picker.view.*

import kotlin.system.exitProcess

class LocalePickerFragment : BaseMvpFragment(), BaseMvpView {

    @LayoutRes override val layoutRes: Int = R.layout.fragment_locale_picker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs after the fragment is attached, so activity is set here; the !! would
        // throw otherwise.
        NavbarController.setup(activity!!)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter receives the currently saved language.
        LocalePickerAdapter(LocaleManager.getLanguage(context)).apply {
            onLocaleClickListener = { newLanguage ->
                LocaleManager.setNewLocale(context, newLanguage)

                context.let { ctx ->
                    TaskStackBuilder.create(ctx) // закрыть все активити перед перезапуском
                            .addNextIntent(Intent(ctx, MainActivity::class.java).apply {
                                // CLEAR_TASK together with NEW_TASK wipes the existing task, so
                                // main becomes the fresh root. Info sits above it, and settings
                                // ends on top, so the user lands back in settings and pressing
                                // back goes to info, then main.
                                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                            })
                            .addNextIntent(Intent(ctx, InfoActivity::class.java).apply {
                                // Each screen gets an empty extras bundle.
                                putExtras(bundleOf())
                            })
                            .addNextIntent(Intent(ctx, SettingsActivity::class.java).apply {
                                putExtras(bundleOf())
                            })
                            .startActivities()

                    // Ends the current process right after the new activities are requested, so
                    // they start in a fresh process and no state built under the old locale
                    // survives.
                    exitProcess(0)
                }
            }

            // Attaching inside apply uses the adapter that already has its click listener set.
            view.recyclerView.adapter = this
            view.recyclerView.layoutManager = LinearLayoutManager(context)
        }
    }
}
