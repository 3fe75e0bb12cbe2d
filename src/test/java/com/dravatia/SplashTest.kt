/*
 * Drives SplashActivity under Robolectric for four starts: a returning subscribed user, a
 * returning user whose mood upload fails, a start without an account, and a start with the
 * accounts permission denied. Devices and orders live in the process-wide ApiServer.shared, so
 * each test uses its own account.
 */
package com.dravatia

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dravatia.data.db.model.MoodRecord
import com.dravatia.di.DaoModule
import com.dravatia.server.ApiServer
import com.dravatia.ui.screen.main.MainActivity
import com.dravatia.ui.screen.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SplashTest {

    private val app = RuntimeEnvironment.getApplication() as App
    private val moods by lazy { DaoModule().appDatabase(app).moodRecordDao() }

    /**
     * Prepares what the splash reads at start: an account, the GET_ACCOUNTS grant and the first
     * launch marked done. commit writes the flag before returning.
     */
    private fun returningUser(account: String) {
        Device.addGoogleAccount(app, account)
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS)
        app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE).edit().putBoolean("PREF_FIRST_LAUNCH", false).commit()
    }

    /**
     * Searches the view tree depth-first for a TextView showing exactly text; gives null when none
     * does.
     */
    private fun View.findText(text: String): TextView? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).asSequence().mapNotNull { getChildAt(it).findText(text) }.firstOrNull()
        else -> null
    }

    @Test
    fun splashSendsSavedMoodsThenOpensMain() {
        val server = ApiServer.shared
        returningUser("ann@example.com")
        // Registering and a confirmed three-month order make the device subscribed, which the
        // server's feeling endpoint requires; it answers 403 otherwise.
        server.register("ann@example.com")
        server.confirmPaidOrder("ann@example.com", "subscription_3m")
        onWorker { moods.insert(MoodRecord(null, 25, 75)); moods.insert(MoodRecord(null, 50, 100)) }

        Robolectric.buildActivity(SplashActivity::class.java).setup()

        val next = Device.waitForStartedActivity(app)
        assertEquals(MainActivity::class.java.name, next?.component?.className)
        // Both filled records reach the server as before-after pairs, in insert order.
        assertEquals(listOf(25 to 75, 50 to 100), server.device("ann@example.com")!!.feelings)
        assertEquals(0, onWorker { moods.getAllFilledMoods().size })
    }

    @Test
    fun failedMoodUploadKeepsMoodsAndStillLeaves() {
        // This account gets no order on the server, so the upload of its mood is refused: 404 if
        // the account is unregistered, 403 if it is registered.
        returningUser("unknown@example.com")
        onWorker { moods.insert(MoodRecord(null, 0, 50)) }

        Robolectric.buildActivity(SplashActivity::class.java).setup()

        assertEquals(MainActivity::class.java.name, Device.waitForStartedActivity(app)?.component?.className)
        assertEquals(1, onWorker { moods.getAllFilledMoods().size })
    }

    @Test
    fun withoutAccountThePickerOpensAndAnEmptyAnswerOffersLogin() {
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

        // No account was added, so the splash opens the platform's account chooser instead of
        // going on.
        val picker = Device.waitForStartedActivity(app)!!
        assertEquals("android.accounts.ChooseTypeAndAccountActivity", picker.component?.className)
        // A cancelled result without data is the empty answer. The message and the login button
        // checked below may sit anywhere under the window's decor view.
        shadowOf(splash).receiveResult(picker, Activity.RESULT_CANCELED, null)
        Device.runUntil(1) { false }

        val root = splash.window.decorView
        assertNotNull(root.findText(app.getString(R.string.empty_google_account_message)))
        assertNotNull(root.findText(app.getString(R.string.login)))
    }

    @Test
    fun deniedAccountsPermissionOnlyShowsToast() {
        Device.addGoogleAccount(app, "ann@example.com")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        Device.runUntil(1) { false }

        val request = shadowOf(splash).lastRequestedPermission
        // The grant was left out, so the splash asks for GET_ACCOUNTS alone.
        assertEquals(listOf(Manifest.permission.GET_ACCOUNTS), request.requestedPermissions.toList())
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        Device.runUntil(3) { false }

        assertEquals(app.getString(R.string.contacts_permission_alert), ShadowToast.getTextOfLatestToast())
        // nextStartedActivity hands out each recorded start in turn: first the permission request,
        // then nothing, so no other screen was opened after the denial.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).nextStartedActivity.action)
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
