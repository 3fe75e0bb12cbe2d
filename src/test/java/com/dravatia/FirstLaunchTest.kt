/*
 * Checks, under Robolectric, the screens a user meets on a first launch: the splash's chain of
 * features video, privacy policy, terms and tutorial before the main screen, the PDF document
 * screens, and the video preview and player. The splash test reads each intent the splash starts
 * through next() and hands a result back through the splash's shadow, so the order of
 * receiveResult calls is the order the flow takes. Both document tests go through documentScreen,
 * which waits for the downloaded PDF, agrees and reopens the screen. Assertions read the app's own
 * preferences file, named after its package, which the screens write.
 */
package com.dravatia

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.VideoView
import com.dravatia.server.ApiServer
import com.dravatia.ui.screen.info.InfoPresenter
import com.dravatia.ui.screen.intro.conditions.ServiceConditionsActivity
import com.dravatia.ui.screen.intro.features.VideoPreviewActivity
import com.dravatia.ui.screen.intro.privacypolicy.PrivacyPolicyActivity
import com.dravatia.ui.screen.main.MainActivity
import com.dravatia.ui.screen.splash.SplashActivity
import com.dravatia.ui.screen.video.VideoActivity
import com.github.barteksc.pdfviewer.PDFView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * JUnit makes a new instance for each test, so app and prefs are fetched afresh each time, while
 * the preferences they point at are whatever the app stored.
 */
@RunWith(RobolectricTestRunner::class)
class FirstLaunchTest {

    private val app = RuntimeEnvironment.getApplication() as App
    /**
     * Preferences file named after the package, where PREF_FIRST_LAUNCH, the agreement flags and
     * language_key are read from.
     */
    private val prefs = app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE)

    /**
     * Waits through Device.waitForStartedActivity for the next started intent; a null there fails
     * the test at once with a clear message instead of a later NullPointerException.
     */
    private fun next(): Intent = Device.waitForStartedActivity(app) ?: throw AssertionError("No activity started")

    /**
     * Fully qualified class of the intent's target, or null for an intent without a component,
     * compared with ::class.java.name below.
     */
    private fun Intent.className() = component?.className

    /**
     * No real screen runs here: each next() picks up the intent the splash started and
     * receiveResult answers for that screen. A cancelled features video still moves on to the
     * policy, a cancelled policy restarts at the features video on a cleared task, and only when
     * terms and tutorial both return OK does the splash start MainActivity and clear
     * PREF_FIRST_LAUNCH.
     */
    @Test
    fun firstLaunchRunsFeaturesPolicyTermsTutorialThenMain() {
        // The account must exist on the server and on the device, with GET_ACCOUNTS granted,
        // before the splash is built, because setup() takes it through create, start and resume at
        // once.
        ApiServer.shared.register("first@example.com")
        Device.addGoogleAccount(app, "first@example.com")
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS)
        val splash = shadowOf(Robolectric.buildActivity(SplashActivity::class.java).setup().get())

        val features = next()
        assertEquals(VideoPreviewActivity::class.java.name, features.className())
        assertEquals(app.getString(R.string.title_activity_features), features.getStringExtra("EXTRA_TITLE"))
        // RESULT_CANCELED from the features video does not end the flow: the policy still follows.
        splash.receiveResult(features, Activity.RESULT_CANCELED, null)
        val policy = next()
        assertEquals(PrivacyPolicyActivity::class.java.name, policy.className())

        // Leaving the policy without agreeing starts again from the features video.
        splash.receiveResult(policy, Activity.RESULT_CANCELED, null)
        val again = next()
        assertEquals(VideoPreviewActivity::class.java.name, again.className())
        // Masking with the flag itself only requires CLEAR_TASK to be set, whatever other flags
        // the intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, again.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
        splash.receiveResult(again, Activity.RESULT_OK, null)
        // The screen started after the replayed video is answered OK without checking its class,
        // which leads on to the terms.
        splash.receiveResult(next(), Activity.RESULT_OK, null)

        val terms = next()
        assertEquals(ServiceConditionsActivity::class.java.name, terms.className())
        splash.receiveResult(terms, Activity.RESULT_OK, null)
        val tutorial = next()
        // The tutorial is told apart by its title extra, not by its class.
        assertEquals(app.getString(R.string.instructions), tutorial.getStringExtra("EXTRA_TITLE"))
        // Default true, and the flag is still true right up to the tutorial's result, so agreeing
        // to the earlier screens alone does not end the first launch.
        assertTrue(prefs.getBoolean("PREF_FIRST_LAUNCH", true))
        splash.receiveResult(tutorial, Activity.RESULT_OK, null)

        assertEquals(MainActivity::class.java.name, next().className())
        // Default true, so this passes only if the splash wrote an explicit false.
        assertFalse(prefs.getBoolean("PREF_FIRST_LAUNCH", true))
    }

    /**
     * Builds the screen, waits until its PDFView has a file, and checks the file's name, that it
     * sits directly in the external cache directory and that it starts with the PDF header.
     * Clicking agree must set RESULT_OK, finish the activity and store agreedKey as true; a fresh
     * instance of the same screen then hides the agree button, which shows the stored flag is read
     * when the screen is created.
     */
    private fun <T : Activity> documentScreen(activityClass: Class<T>, name: String, agreedKey: String) {
        val activity = Robolectric.buildActivity(activityClass).setup().get()
        val pdfView = activity.findViewById<PDFView>(R.id.pdfView)
        // The file is set only some time after setup(), so it is polled; runUntil returns whether
        // the condition came true.
        assertTrue(Device.runUntil { pdfView.file != null })
        assertEquals(name, pdfView.file.name)
        assertEquals(app.externalCacheDir, pdfView.file.parentFile)
        assertTrue(pdfView.file.readText().startsWith("%PDF"))

        val agree = activity.findViewById<View>(R.id.agreeButton)
        agree.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
        assertTrue(prefs.getBoolean(agreedKey, false))
        val reopened = Robolectric.buildActivity(activityClass).setup().get()
        assertEquals(View.GONE, reopened.findViewById<View>(R.id.agreeButton).visibility)
    }

    @Test
    fun policyScreenShowsDownloadedPdfAndStoresAgreement() {
        // Accessing ApiServer.shared initialises it if needed before the screen asks for its
        // document.
        ApiServer.shared
        documentScreen(PrivacyPolicyActivity::class.java, "privacy_policy_en.pdf", "PREF_PRIVACY_AGREED")
    }

    @Test
    fun termsScreenFollowsLanguage() {
        ApiServer.shared
        // commit() writes synchronously, so RU is stored before the screen is built and picks the
        // _ru document.
        prefs.edit().putString("language_key", "RU").commit()
        documentScreen(ServiceConditionsActivity::class.java, "terms_of_use_ru.pdf", "PREF_CONDITIONS_AGREED")
    }

    @Test
    fun termsThatCannotLoadShowAnError() {
        // unavailable lives on the shared server and outlives this test, so the finally block
        // turns it off even when the assertion fails.
        ApiServer.shared.unavailable = true
        try {
            Robolectric.buildActivity(ServiceConditionsActivity::class.java).setup()
            // Passes only once the latest toast shows the common_error text.
            assertTrue(Device.runUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.common_error) })
        } finally {
            ApiServer.shared.unavailable = false
        }
    }

    /**
     * The preview is built with the features video URI from InfoPresenter, which with language RU
     * resolves to the about_ru raw resource. Tapping the preview image starts VideoActivity with
     * that URI, and the video's result, here RESULT_CANCELED, finishes the preview.
     */
    @Test
    fun previewPlaysVideoOfLanguageAndClosesOnItsResult() {
        prefs.edit().putString("language_key", "RU").commit()
        val preview = Robolectric.buildActivity(VideoPreviewActivity::class.java, VideoPreviewActivity.createIntent(
            app, "Tour", InfoPresenter().featuresVideoUri, R.drawable.about_preview)).setup().get()
        assertEquals("Tour", preview.title)
        val image = preview.findViewById<ImageView>(R.id.previewImage)
        // The preview drawable is polled rather than checked right after setup().
        assertTrue(Device.runUntil { image.drawable != null })

        image.performClick()
        val video = next()
        assertEquals(VideoActivity::class.java.name, video.className())
        assertEquals("android.resource://com.dravatia/raw/about_ru", video.getStringExtra("EXTRA_VIDEO_URL"))
        // getIdentifier returns 0 when no such resource exists; takeIf turns 0 into null, so
        // assertNotNull proves raw/about_ru is packaged.
        assertNotNull(app.resources.getIdentifier("about_ru", "raw", app.packageName).takeIf { it != 0 })
        shadowOf(preview).receiveResult(video, Activity.RESULT_CANCELED, null)
        assertTrue(preview.isFinishing)
    }

    @Test
    fun videoEndsWithOkAndCloseWithCanceled() {
        val uri = Uri.parse("android.resource://com.dravatia/raw/instruction_en")
        val played = Robolectric.buildActivity(VideoActivity::class.java, VideoActivity.createIntent(app, "Tutorial", uri)).setup().get()
        val videoView = played.findViewById<VideoView>(R.id.videoView)
        assertEquals(uri.toString(), shadowOf(videoView).videoURIString)
        // The shadow VideoView never plays, so the completion listener the activity registered is
        // called by hand, with null for the player, which the listener must therefore not use.
        shadowOf(videoView).onCompletionListener.onCompletion(null)
        assertEquals(Activity.RESULT_OK, shadowOf(played).resultCode)
        assertTrue(played.isFinishing)

        val closed = Robolectric.buildActivity(VideoActivity::class.java, VideoActivity.createIntent(app, "Tutorial", uri)).setup().get()
        closed.findViewById<View>(R.id.closeButton).performClick()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(closed).resultCode)
        assertTrue(closed.isFinishing)
    }
}
