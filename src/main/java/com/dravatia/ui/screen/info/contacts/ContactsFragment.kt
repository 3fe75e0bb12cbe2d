/*
 * Shows contact actions: each button in the inflated layout starts its own intent (the dialer with
 * a phone URI from resources, a browser view of the website string, the in-app map screen, or a
 * support email), and the options menu's share item opens a chooser with share text built around
 * the store link. The layout and menu reach the base fragment through the overridden resource
 * properties. Listeners are attached in onViewCreated after the base call, so getView() already
 * returns the inflated view.
 */
package com.dravatia.ui.screen.info.contacts

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.annotation.MenuRes
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import com.dravatia.R
import com.dravatia.ui.screen.base.BaseMvpFragment
import com.dravatia.ui.screen.info.map.ContactMapsActivity
import com.dravatia.utils.extension.getGooglePlayLink
import com.dravatia.utils.extension.sendSupportEmail

class ContactsFragment : BaseMvpFragment() {

    @LayoutRes
    override val layoutRes: Int = R.layout.fragment_contacts

    @MenuRes
    override var menuRes: Int? = R.menu.menu_fragment_contacts

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ACTION_DIAL only fills in the dialer with the number from the resource URI, so the user
        // still places the call and no call permission is involved.
        getView()!!.findViewById<TextView>(R.id.callButton).setOnClickListener {
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse(getString(R.string.contact_phone_uri))
            startActivity(intent)
        }
        getView()!!.findViewById<TextView>(R.id.websiteButton).setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.contact_website)))
            startActivity(intent)
        }
        getView()!!.findViewById<TextView>(R.id.mapButton).setOnClickListener {
            val intent = Intent(context, ContactMapsActivity::class.java)
            // An empty bundle is attached, so the map screen gets no parameters and falls back on
            // its own fixed office position.
            intent.putExtras(bundleOf())
            startActivity(intent)
        }
        getView()!!.findViewById<TextView>(R.id.mailButton).setOnClickListener {
            context.sendSupportEmail()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The share item is handled here, but the return value still comes from the superclass, so
        // the base fragment also sees every selection.
        if (item?.itemId == R.id.action_share) {
            // The format string takes the store link as its single argument, and the chooser title
            // reuses the share action's label.
            val shareBody = getString(R.string.app_share_text_format, context.getGooglePlayLink())
            val sharingIntent = Intent(Intent.ACTION_SEND)
            sharingIntent.type = "text/plain"
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
            startActivity(
                Intent.createChooser(
                    sharingIntent,
                    resources.getString(R.string.action_share)
                )
            )
        }
        return super.onOptionsItemSelected(item)
    }
}
