/*
 * Wires the navigation bar buttons of the activity it is given, doing all the work at
 * construction. The podcasts and test buttons open their URL strings through an ACTION_VIEW
 * intent, and outside MainActivity the peace button restarts the app at MainActivity. setup only
 * calls the constructor.
 */
package com.dravatia.ui.widget

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.TextView

import com.dravatia.R
import com.dravatia.ui.screen.main.MainActivity

class NavbarController(val activity: Activity) {

    companion object {
        fun setup(activity: Activity): NavbarController {
            return NavbarController(activity)
        }
    }

    init {
        with(activity) {
            // Safe calls let a layout without these buttons pass silently.
            findViewById<TextView>(R.id.podcastsButton)?.setOnClickListener {
                startWebViewIntent(getString(R.string.podcasts_url))
            }

            findViewById<TextView>(R.id.testButton)?.setOnClickListener{
                startWebViewIntent(getString(R.string.tests_url_2))
            }
            if (this@NavbarController.activity !is MainActivity) {
                findViewById<TextView>(R.id.peaceButton).setOnClickListener {
                    val intent = Intent(this, MainActivity::class.java)
                    // CLEAR_TASK together with NEW_TASK clears the current task first, so pressing
                    // back in MainActivity does not return here.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }
            }
        }
    }

    internal fun startWebViewIntent(link: String) {
        // No target app is named; the system picks a handler for the link.
        val browserIntent : Intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        activity.startActivity(browserIntent)
    }
}
