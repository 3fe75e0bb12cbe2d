/*
 * Checks the information and settings screens and what they lead to: video and settings links, the
 * contacts fragment and its intents, the contacts map with location and a navigation route,
 * notifications and language in settings, incoming push messages and the bottom navigation bar.
 * Clicks go through the click extension, which lets pending main-thread work run and then pops the
 * next started activity from the application's shadow, so each assertion sees the intent one click
 * produced. Tests that need a server account register it on ApiServer.shared and add it as a
 * device Google account first. The language test wraps its click in ProcessExit because choosing a
 * language calls System.exit.
 */
package com.dravatia

import android.Manifest
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.location.LocationManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SwitchCompat
import android.view.View
import android.widget.TextView
import com.dravatia.components.service.AppFirebaseMessagingService
import com.dravatia.server.ApiServer
import com.dravatia.ui.screen.info.InfoActivity
import com.dravatia.ui.screen.info.InfoPresenter
import com.dravatia.ui.screen.info.contacts.ContactsFragment
import com.dravatia.ui.screen.info.map.ContactMapsActivity
import com.dravatia.ui.screen.intro.conditions.ServiceConditionsActivity
import com.dravatia.ui.screen.intro.privacypolicy.PrivacyPolicyActivity
import com.dravatia.ui.screen.main.MainActivity
import com.dravatia.ui.screen.settings.SettingsActivity
import com.dravatia.ui.screen.splash.SplashActivity
import com.dravatia.ui.screen.video.VideoActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

/** Information, contacts, map, settings and language, push notifications and the navigation bar. */
@RunWith(RobolectricTestRunner::class)
class InfoTest {

    /**
     * The application Robolectric created, cast to App so it can be passed to Device helpers.
     */
    private val app = RuntimeEnvironment.getApplication() as App
    /**
     * Preferences file named after the package, where PREF_PUSH_NOTIFICATIONS and language_key are
     * read and written.
     */
    private val prefs = app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE)

    /**
     * Takes an intent already recorded on the application's shadow without waiting; null fails the
     * test with a clear message.
     */
    private fun next(): Intent = shadowOf(app).nextStartedActivity ?: throw AssertionError("No activity started")

    /**
     * Clicks the view with the given id under this root, lets queued work run by polling a
     * condition that never holds, then returns the next started activity or null if none was
     * started. Started intents queue up on the shadow in start order, so an earlier unread one
     * would be returned here instead.
     */
    private fun View.click(id: Int): Intent? {
        findViewById<View>(id).performClick()
        Device.runUntil(1) { false }
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun infoOpensVideosSettingsAndContactsAndBackReturns() {
        val info = Robolectric.buildActivity(InfoActivity::class.java).setup().get()
        val root = info.window.decorView
        assertEquals(app.getString(R.string.information), info.title)
        // !! fails the test if the click started nothing.
        assertEquals("android.resource://com.dravatia/raw/about_en", root.click(R.id.featuresButton)!!.getStringExtra("EXTRA_VIDEO_URL"))
        val tutorial = root.click(R.id.tutorialButton)!!
        assertEquals(VideoActivity::class.java.name, tutorial.component?.className)
        assertEquals("android.resource://com.dravatia/raw/instruction_en", tutorial.getStringExtra("EXTRA_VIDEO_URL"))
        assertEquals(SettingsActivity::class.java.name, root.click(R.id.settingsButton)!!.component?.className)

        root.click(R.id.contactsButton)
        assertEquals(app.getString(R.string.contacts), info.title)
        assertTrue(info.supportFragmentManager.findFragmentById(R.id.fragmentView) is ContactsFragment)
        assertEquals(View.GONE, info.findViewById<View>(R.id.infoLayout).visibility)
        info.onBackPressed()
        // Lets the fragment pop finish before title and layout are checked.
        Device.runUntil(1) { false }
        assertEquals(app.getString(R.string.information), info.title)
        assertEquals(View.VISIBLE, info.findViewById<View>(R.id.infoLayout).visibility)
    }

    @Test
    fun contactsDialBrowseMapMailAndShare() {
        val info = Robolectric.buildActivity(InfoActivity::class.java).setup().get()
        info.findViewById<View>(R.id.contactsButton).performClick()
        Device.runUntil(1) { false }
        val contacts = info.supportFragmentManager.findFragmentById(R.id.fragmentView)!!
        val view = contacts.view!!

        val dial = view.click(R.id.callButton)!!
        assertEquals(Intent.ACTION_DIAL to "tel:+15550100", dial.action to dial.dataString)
        assertEquals("https://example.com", view.click(R.id.websiteButton)!!.dataString)
        assertEquals(ContactMapsActivity::class.java.name, view.click(R.id.mapButton)!!.component?.className)
        assertEquals(Intent.ACTION_SENDTO, view.click(R.id.mailButton)!!.action)

        contacts.onOptionsItemSelected(RoboMenuItem(R.id.action_share))
        val chooser = next()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the real share intent in EXTRA_INTENT, and its EXTRA_TEXT is what
        // the user shares.
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT)
        assertEquals(app.getString(R.string.app_share_text_format, "https://play.google.com/store/apps/details?id=com.dravatia"), shared)
    }

    @Test
    fun mapShowsOfficeAndMovesToTheFix() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val maps = Robolectric.buildActivity(ContactMapsActivity::class.java).setup().get()
        var map: GoogleMap? = null
        // Lets the map fragment attach before getMapAsync is called on it.
        Device.runUntil(1) { false }
        (maps.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { map = it }
        // getMapAsync delivers the map later, so the captured reference is polled.
        assertTrue(Device.runUntil { map != null })
        assertEquals(listOf(app.getString(R.string.company_name)), map!!.markers.map { it.title })
        // Compared within 1e-9; the same latitude appears in the route intent at the end.
        assertEquals(55.8038747, map!!.cameraPosition.target.latitude, 1e-9)
        assertTrue(map!!.isMyLocationEnabled)
        assertFalse(map!!.uiSettings.isMyLocationButtonEnabled)

        // The device's location provider gives one fix; Robolectric keeps location requests per context.
        val locations = maps.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Every provider gets the same fix, so whichever provider the screen listens to receives
        // it.
        for (provider in locations.allProviders) {
            shadowOf(locations).simulateLocation(Location(provider).apply { latitude = 59.93; longitude = 30.31; accuracy = 5f; time = System.currentTimeMillis() })
        }
        Device.runUntil(1) { false }
        maps.findViewById<View>(R.id.myLocationButton).performClick()
        // The camera now targets the simulated fix, 59.93, not the office.
        assertEquals(59.93, map!!.cameraPosition.target.latitude, 1e-9)

        val root = maps.window.decorView
        // While no activity can handle the navigation intent, the click starts nothing and click
        // returns null.
        assertNull(root.click(R.id.routeButton))
        val navigation = ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity")
        // Registers an activity with a VIEW filter for the google.navigation scheme, so the
        // package manager can now resolve the route intent.
        shadowOf(app.packageManager).addActivityIfNotPresent(navigation)
        shadowOf(app.packageManager).addIntentFilterForActivity(navigation, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("google.navigation")
        })
        assertEquals("google.navigation:q=55.8038747,37.5238317", root.click(R.id.routeButton)!!.dataString)
    }

    @Test
    fun settingsSendsNotificationFlagOpensDocumentsAndSwitchesLanguage() {
        ApiServer.shared.register("rosa@example.com")
        Device.addGoogleAccount(app, "rosa@example.com")
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val root = settings.window.decorView
        assertEquals("English", settings.findViewById<TextView>(R.id.localeView).text)

        val switch = settings.findViewById<SwitchCompat>(R.id.notificationsSwitch)
        assertTrue(switch.isChecked)
        switch.performClick()
        // Polls the server's record of the device; !! fails the test if the account has no device
        // there.
        assertTrue(Device.runUntil { ApiServer.shared.device("rosa@example.com")!!.notificationsEnabled == false })
        // Default true, so only a stored false passes.
        assertFalse(prefs.getBoolean("PREF_PUSH_NOTIFICATIONS", true))
        assertEquals(ServiceConditionsActivity::class.java.name, root.click(R.id.conditionsButton)!!.component?.className)
        assertEquals(PrivacyPolicyActivity::class.java.name, root.click(R.id.policyButton)!!.component?.className)

        root.click(R.id.localeButton)
        assertEquals(app.getString(R.string.language), settings.title)
        settings.onBackPressed()
        Device.runUntil(1) { false }
        assertEquals(app.getString(R.string.settings), settings.title)
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.settingsContainer).visibility)
        root.click(R.id.localeButton)
        val languages = settings.findViewById<RecyclerView>(R.id.recyclerView)
        // Rows appear after layout, so the count is polled; exactly two languages are offered.
        assertTrue(Device.runUntil { languages.childCount == 2 })
        val rows = (0 until 2).map { languages.getChildAt(it) as TextView }
        assertEquals(listOf("Русский", "English"), rows.map { it.text.toString() })
        // Index 2 of compoundDrawablesRelative is the end drawable, and only the current language,
        // English, carries one.
        assertEquals(listOf(false, true), rows.map { it.compoundDrawablesRelative[2] != null })

        // Installed before the click and closed in finally, so the earlier security manager is
        // restored whatever the click throws.
        val exit = ProcessExit()
        try {
            rows[0].performClick()
        } catch (e: ProcessExit.Exited) {
        } finally {
            exit.close()
        }
        // Proves the click reached System.exit, not only that the key was stored.
        assertTrue(exit.exited)
        assertEquals("RU", prefs.getString("language_key", null))
        // The three started intents are compared as a set, so the order they were started in is
        // not checked.
        val restarted = (1..3).map { next().component?.className }.toSet()
        assertEquals(setOf(MainActivity::class.java.name, InfoActivity::class.java.name, SettingsActivity::class.java.name), restarted)
        val russian = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // A Russian title on a screen built after the change shows the new locale applies.
        assertEquals("Настройки", russian.title)
        assertEquals("Русский", russian.findViewById<TextView>(R.id.localeView).text)
        assertEquals("android.resource://com.dravatia/raw/about_ru", InfoPresenter().featuresVideoUri.toString())
    }

    /** Turns System.exit into an exception while open, as the device ending the process. */
    private class ProcessExit : AutoCloseable {
        /**
         * Thrown from checkExit so System.exit returns control to the test instead of ending the
         * JVM; being a SecurityException, it is a type checkExit may throw.
         */
        class Exited : SecurityException()

        /**
         * Set just before Exited is thrown, so the test can tell exit was called after the
         * exception is caught.
         */
        var exited = false
        /**
         * Read before init installs the new manager, so close() can put the earlier one back.
         */
        private val previous = System.getSecurityManager()

        init {
            // setSecurityManager is deprecated on newer JDKs, hence the suppression on both calls.
            @Suppress("DEPRECATION")
            System.setSecurityManager(object : SecurityManager() {
                // Allows every other permission check, so only exits are blocked.
                override fun checkPermission(perm: java.security.Permission?) {}
                override fun checkExit(status: Int) {
                    exited = true
                    throw Exited()
                }
            })
        }

        override fun close() {
            @Suppress("DEPRECATION")
            System.setSecurityManager(previous)
        }
    }

    /**
     * Delivers a push the way the messaging service receives one: an intent with the
     * MESSAGING_EVENT action and the given gcm.notification extras, run through create and
     * startCommand on a new service instance.
     */
    private fun push(vararg extras: Pair<String, String>) {
        val intent = Intent("com.google.firebase.MESSAGING_EVENT").apply { extras.forEach { putExtra(it.first, it.second) } }
        Robolectric.buildService(AppFirebaseMessagingService::class.java, intent).create().startCommand(0, 1)
    }

    @Test
    fun pushShowsNotificationOpeningSplashUnlessSwitchedOff() {
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notifications = shadowOf(manager)
        push("gcm.notification.title" to "Evening session", "gcm.notification.body" to "Time to breathe")
        // single() fails unless exactly one notification is posted.
        val shown = notifications.allNotifications.single()
        assertEquals("default", shown.channelId)
        assertEquals("Evening session", shadowOf(shown).contentTitle)
        assertEquals("Time to breathe", shadowOf(shown).contentText)
        assertEquals(ComponentName(app, SplashActivity::class.java), shadowOf(shown.contentIntent).savedIntent.component)

        push("gcm.notification.body" to "No title")
        // single() again: after the second push there is still one notification, not two.
        assertEquals(app.getString(R.string.app_name), shadowOf(notifications.allNotifications.single()).contentTitle)

        // Clears earlier notifications so the empty check below sees only the muted push.
        manager.cancelAll()
        prefs.edit().putBoolean("PREF_PUSH_NOTIFICATIONS", false).commit()
        push("gcm.notification.title" to "Muted", "gcm.notification.body" to "Nothing")
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun navbarOpensLinksAndPeaceReturnsToMain() {
        val root = Robolectric.buildActivity(InfoActivity::class.java).setup().get().window.decorView
        assertEquals("https://example.com/podcasts", root.click(R.id.podcastsButton)!!.dataString)
        assertEquals("https://example.com/tests", root.click(R.id.testButton)!!.dataString)
        val peace = root.click(R.id.peaceButton)!!
        assertEquals(MainActivity::class.java.name, peace.component?.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, peace.flags)
    }
}
