/*
 * Shows the airplane mode screen with a title and description for either turning airplane mode on
 * or off, depending on the type passed in its arguments. Two buttons drive it: skip hands control
 * back to the host through a callback, and settings opens the system airplane mode screen. The
 * fragment must be built with newInstance so the type argument exists before the view is created.
 */
package com.dravatia.ui.screen.airmode

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.core.os.bundleOf
import com.dravatia.R
import com.dravatia.ui.screen.base.BaseMvpFragment
import kotlinx.android.synthetic.main.fragment_airplane_mode.*

class AirplaneModeFragment: BaseMvpFragment(), AirplaneModeView {

    override val layoutRes = R.layout.fragment_airplane_mode

    // Set by the host; stays null until then, in which case skip does nothing.
    var onAirplaneModeSetListener: (() -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only skip reports back; returning from the settings screen calls nothing here.
        skipButton.setOnClickListener { onAirplaneModeSetListener?.invoke() }
        settingsButton.setOnClickListener { showAirplaneModeSettings() }

        parseType()
    }

    private fun parseType() {
        // Needs arguments holding a valid enum name, as newInstance writes them; without them this
        // throws.
        val type = Type.valueOf(arguments!!.getString(EXTRA_TYPE))
        val (title, desc) = when (type) {
            Type.ENABLE_AIRPLANE -> R.string.airplane_enable_title to R.string.airplane_enable_desc
            Type.DISABLE_AIRPLANE -> R.string.airplane_disable_title to R.string.airplane_disable_desc
        }

        titleView.setText(title)
        descriptionView.setText(desc)
    }

    private fun showAirplaneModeSettings() {
        // The catch keeps the tap from crashing on devices with no activity for this action.
        try {
            val intent = Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS)
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No settings screen available on this device
        }
    }

    enum class Type {ENABLE_AIRPLANE, DISABLE_AIRPLANE }

    companion object {
        private const val EXTRA_TYPE = "EXTRA_TYPE"

        /**
         * Stores the enum by name, which parseType turns back into the value with valueOf.
         */
        fun newInstance(type: Type) = AirplaneModeFragment().apply {
            arguments = bundleOf(EXTRA_TYPE to type.name)
        }
    }
}
