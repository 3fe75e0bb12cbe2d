/*
 * Information screen whose buttons open video screens, settings, or a contacts fragment placed
 * over an animated gradient background. The video URIs come from the injected presenter each time
 * a button is clicked. Opening contacts adds a back-stack entry and changes the title, and
 * onBackPressed restores the title once the stack is empty again.
 */
package com.dravatia.ui.screen.info

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.annotation.StringRes
import androidx.core.os.bundleOf
import com.arellomobile.mvp.presenter.InjectPresenter
import com.dravatia.R
import com.dravatia.ui.screen.base.BaseMvpActivity
import com.dravatia.ui.screen.info.contacts.ContactsFragment
import com.dravatia.ui.screen.settings.SettingsActivity
import com.dravatia.ui.screen.video.VideoActivity
import com.dravatia.ui.widget.GradientBackground
import com.dravatia.ui.widget.NavbarController
import com.dravatia.utils.extension.isBackStackEmpty
import kotlinx.android.synthetic.main.activity_info.*

class InfoActivity : BaseMvpActivity() {

    @InjectPresenter
    lateinit var presenter: InfoPresenter

    private lateinit var gradientBackground: GradientBackground

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_info)
        // Needs the inflated layout, so it must come after setContentView.
        gradientBackground = GradientBackground(
                this,
                animatedBackgroundView,
                infoLayout,
                infoLayout, fragmentView)
        NavbarController.setup(this)
        setSupportActionBar(toolbar)
        // Shows the up arrow on the toolbar that was just set as the action bar.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setupClickListeners()
    }

    private fun setupClickListeners() {
        featuresButton.setOnClickListener {
            startVideoActivity(R.string.title_activity_features, presenter.featuresVideoUri)
        }
        tutorialButton.setOnClickListener {
            startVideoActivity(R.string.instructions, presenter.tutorialVideoUri)
        }
        settingsButton.setOnClickListener {
            val intent = Intent(this, SettingsActivity::class.java)
            // Attaches an empty extras bundle.
            intent.putExtras(bundleOf())
            startActivity(intent)
        }
        contactsButton.setOnClickListener {
            // setTitle resolves to the activity, because the transaction has no such method; the
            // container is shown before the fragment is replaced in.
            with(supportFragmentManager.beginTransaction()) {
                gradientBackground.showContainer(fragmentView)
                setTitle(R.string.contacts)
                replace(R.id.fragmentView, ContactsFragment())
                // The back-stack entry lets the back button remove the contacts fragment.
                addToBackStack(null)
                commit()
            }
        }
    }

    // Turns the string resource into text and passes it as the video screen's title.
    private fun startVideoActivity(@StringRes title: Int, videoUri: Uri) {
        startActivity(VideoActivity.createIntent(
                this, getString(title), videoUri))
    }

    override fun onBackPressed() {
        // super pops the back stack first; for example, one contacts entry is popped, the stack
        // becomes empty, and the title is reset.
        super.onBackPressed()
        if (supportFragmentManager.isBackStackEmpty)
            setTitle(R.string.information)
    }
}
