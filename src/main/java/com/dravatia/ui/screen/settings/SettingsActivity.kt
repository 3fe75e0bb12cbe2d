/*
 * Builds the settings screen. It passes the first Google account's name to the presenter as a
 * device id, ties the notification switch to the presenter, and opens the terms screen, the
 * privacy screen or a language picker. The picker replaces the contents of fragmentView on the
 * back stack while the gradient background reveals that container, and the title changes to the
 * language label. Back presses first hide an open PDF view, otherwise pop the stack, and reset the
 * title once nothing is left on the stack.
 */
package com.dravatia.ui.screen.settings

import android.accounts.AccountManager
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.SwitchCompat
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.os.bundleOf
import com.arellomobile.mvp.presenter.InjectPresenter
import com.dravatia.R
import com.dravatia.ui.LocaleManager
import com.dravatia.ui.screen.base.BaseMvpActivity
import com.dravatia.ui.screen.intro.conditions.ServiceConditionsActivity
import com.dravatia.ui.screen.intro.privacypolicy.PrivacyPolicyActivity
import com.dravatia.ui.screen.settings.locale.LocalePickerFragment
import com.dravatia.ui.widget.GradientBackground
import com.dravatia.ui.widget.NavbarController
import com.dravatia.utils.extension.isBackStackEmpty
import com.github.barteksc.pdfviewer.PDFView

class SettingsActivity : BaseMvpActivity(), SettingsView {
    companion object {
        private const val ACCOUNT_COM_GOOGLE = "com.google"
    }

    @InjectPresenter lateinit var presenter: SettingsPresenter

    private lateinit var gradientBackground: GradientBackground

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setupDeviceId()
        NavbarController.setup(this)
        gradientBackground = GradientBackground(this, findViewById(R.id.animatedBackgroundView),
                findViewById(R.id.settingsContainer), findViewById(R.id.settingsContainer), findViewById(R.id.fragmentView))
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<TextView>(R.id.conditionsButton).setOnClickListener {
            startActivity(Intent(this, ServiceConditionsActivity::class.java).putExtras(bundleOf()))
        }
        findViewById<TextView>(R.id.localeView).setText(LocaleManager.getLanguage(this).nameRes)
        findViewById<TextView>(R.id.localeButton).setOnClickListener {
            setTitle(R.string.language)
            // The also block runs while the transaction is still being built, so the container is
            // revealed before the fragment is attached, because commit runs asynchronously.
            supportFragmentManager.beginTransaction()
                    .replace(R.id.fragmentView, LocalePickerFragment())
                    .also { gradientBackground.showContainer(findViewById(R.id.fragmentView)) }
                    .addToBackStack(null)
                    .commit()
        }

        // The stored state is set before the listener is attached, so loading it does not call
        // setPushNotificationsEnabled and write the same value back.
        findViewById<SwitchCompat>(R.id.notificationsSwitch).isChecked = presenter.isNotificationsEnabled()
        findViewById<SwitchCompat>(R.id.notificationsSwitch).setOnCheckedChangeListener { _, isChecked ->
            presenter.setPushNotificationsEnabled(isChecked)
        }
        findViewById<TextView>(R.id.policyButton).setOnClickListener {
            startActivity(Intent(this, PrivacyPolicyActivity::class.java).putExtras(bundleOf()))
        }
    }

    private fun setupDeviceId() {
        val accounts = AccountManager.get(this).getAccountsByType(ACCOUNT_COM_GOOGLE)
        // When the device has no Google account, the device id is never sent; with several
        // accounts, only the first one is used.
        if (accounts.isNotEmpty() && accounts[0].type == ACCOUNT_COM_GOOGLE) {
            val deviceId = accounts[0].name
            presenter.setDeviceId(deviceId)
        }
    }

    /**
     * Resets the title when a PDF is open or nothing is stacked after the pop. An open PDF is
     * hidden instead of leaving the screen or popping the stack.
     */
    override fun onBackPressed() {
        if (findViewById<PDFView>(R.id.pdfView).visibility == View.VISIBLE) {
            setTitle(R.string.settings)
            findViewById<PDFView>(R.id.pdfView).visibility = View.GONE
        } else {
            super.onBackPressed()
        }
        // super pops the picker first, so the emptiness check sees the stack after the pop.
        if (supportFragmentManager.isBackStackEmpty) {
            setTitle(R.string.settings)
        }
    }
}
