/*
 * Drives a subscribed user's session end to end: the mood picker on the main screen, then
 * PlayerActivity, which downloads the encrypted trainings, asks about airplane mode, plays
 * thirteen trainings through PlayerControllerService, and finally asks for the mood after and
 * sometimes for a rating. subscribedMain prepares the server account with a paid order, the shadow
 * media player and the running services before startMain, and must run first because mediaPlayer
 * and services are read by the later helpers. The shared server's clock and availability, which
 * outlive a test, are reset in resetServer after each one. Private fields of the player
 * controller, the media data source and the wave view are read by reflection to see what plays.
 */
package com.dravatia

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.audiofx.Visualizer
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.dravatia.components.CipherIO
import com.dravatia.components.KeyManager
import com.dravatia.components.player.MediaPlayerController
import com.dravatia.components.service.PlayerControllerService
import com.dravatia.components.service.TrainingsDownloadService
import com.dravatia.data.db.model.MoodRecord
import com.dravatia.di.DaoModule
import com.dravatia.server.ApiServer
import com.dravatia.ui.screen.airmode.AirplaneModeFragment
import com.dravatia.ui.screen.main.MainActivity
import com.dravatia.ui.screen.mood.MoodPickerFragment
import com.dravatia.ui.screen.mood.MoodPickerPresenter
import com.dravatia.ui.screen.rating.AppRatingFragment
import com.dravatia.ui.screen.training.download.TrainingsDownloadFragment
import com.dravatia.ui.screen.training.player.PlayerActivity
import com.dravatia.ui.widget.SiriWaveView
import kotlinx.coroutines.experimental.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVisualizer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Clock
import java.time.Duration

/** Mood check-ins, download, airplane prompts, playback and rating, behind a paid subscription. */
@RunWith(RobolectricTestRunner::class)
class PlayerTest {

    private val app = RuntimeEnvironment.getApplication() as App
    private val server = ApiServer.shared
    private val prefs = app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE)
    /**
     * Created on first use, after subscribedMain has set the app up; every query on it goes
     * through onWorker.
     */
    private val db by lazy { DaoModule().appDatabase(app) }
    /**
     * Shadow of the last MediaPlayer the app created, set by the create listener; null until a
     * player exists.
     */
    private var mediaPlayer: ShadowMediaPlayer? = null
    /**
     * Reaches the download and player service instances started through Device; lateinit, so
     * helpers fail if subscribedMain has not run.
     */
    private lateinit var services: Device.Services

    /** A returning user whose device holds a paid order, at the main screen; the device plays media of [trackMs]. */
    private fun subscribedMain(account: String, trackMs: Int = 400): MainActivity {
        server.register(account)
        // A paid subscription_1y order; two tests move the server clock 400 days ahead so that
        // content or feelings are refused.
        server.confirmPaidOrder(account, "subscription_1y")
        // Every media file reports trackMs of duration, so a track ends on its own after that
        // long; the playback test swaps this provider midway to lengthen tracks.
        ShadowMediaPlayer.setMediaInfoProvider { MediaInfo(trackMs, 0) }
        ShadowMediaPlayer.setCreateListener { _, shadow -> mediaPlayer = shadow }
        // RECORD_AUDIO is the permission Android's Visualizer needs, which the wave level and the
        // release count depend on.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Starting the download service through Device lets the test reach its instance and its
        // foreground notification.
        services = Device.runServices(app, TrainingsDownloadService::class.java)
        return startMain(app, account)
    }

    @After
    fun resetServer() {
        server.clock = Clock.systemUTC()
        server.unavailable = false
    }

    /** Counts the audio captures that the app releases. */
    @Implements(Visualizer::class)
    class ReleaseCountingVisualizer : ShadowVisualizer() {
        @Implementation
        override fun native_release() {
            super.native_release()
            released++
        }

        companion object {
            @Volatile var released = 0
        }
    }

    /** Sets airplane mode where Android keeps it; a device forwards the app's Settings.System read there, Robolectric does not. */
    private fun airplaneMode(on: Boolean) {
        Settings.Global.putInt(app.contentResolver, Settings.Global.AIRPLANE_MODE_ON, if (on) 1 else 0)
        @Suppress("DEPRECATION")
        Settings.System.putInt(app.contentResolver, Settings.Global.AIRPLANE_MODE_ON, if (on) 1 else 0)
    }

    private fun startPlayer(): PlayerActivity = Robolectric.buildActivity(PlayerActivity::class.java).setup().get()


    /**
     * The fragment covering playback in fragmentView, or null when none is shown.
     */
    private fun PlayerActivity.shown(): Fragment? = supportFragmentManager.findFragmentById(R.id.fragmentView)

    private fun Fragment.click(id: Int) = view!!.findViewById<View>(id).performClick()

    /** The decrypted file that the device's media player was last given. */
    private fun playingFile(): File? = mediaPlayer?.dataSource?.let { source ->
        File(DataSource::class.java.getDeclaredField("dataSource").apply { isAccessible = true }.get(source) as String)
    }

    /** The training the player service plays, counted from 1. */
    private fun playing(): Int? = services.get(PlayerControllerService::class.java)?.playerController?.let {
        // Reads the controller's private zero-based currentTrainingIndex and adds 1; the result is
        // null when the service or its controller is gone, or while the media player has no data
        // source.
        MediaPlayerController::class.java.getDeclaredField("currentTrainingIndex").apply { isAccessible = true }.getInt(it) + 1
    }?.takeIf { mediaPlayer?.dataSource != null }

    /**
     * A track counts as reached only when isBlocked is also false, so the taps that follow are not
     * ignored.
     */
    private fun PlayerActivity.awaitTrack(number: Int) = assertTrue(Device.runUntil { playing() == number && !isBlocked })

    /**
     * Sends down and up to the control overlay, plus a second down for a double tap, then idles
     * the main looper 350 ms so delayed tap handling has run before the test checks anything.
     */
    private fun PlayerActivity.tap(double: Boolean = false) {
        val overlay = findViewById<View>(R.id.playerControllerView)
        // Each event has the current uptime as down and event time and sits at 0,0; only the
        // action differs.
        fun touch(action: Int) = overlay.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 0f, 0f, 0))
        touch(MotionEvent.ACTION_DOWN)
        touch(MotionEvent.ACTION_UP)
        if (double) touch(MotionEvent.ACTION_DOWN)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350))
    }

    /**
     * Waits until the current track has played to its end.
     */
    private fun finishTrack() = assertTrue(Device.runUntil { mediaPlayer!!.state == ShadowMediaPlayer.State.PLAYBACK_COMPLETED })

    /** Downloads with airplane mode off, answers the enable prompt with skip, and waits for the first track. */
    private fun playerAtFirstTrack(account: String, trackMs: Int = 400): ActivityController<PlayerActivity> {
        subscribedMain(account, trackMs)
        airplaneMode(false)
        val controller = Robolectric.buildActivity(PlayerActivity::class.java).setup()
        val player = controller.get()
        // Downloading and the prompt take longer, so the bound is 20 rather than the default.
        assertTrue(Device.runUntil(20) { player.shown() is AirplaneModeFragment })
        player.shown()!!.click(R.id.skipButton)
        player.awaitTrack(1)
        return controller
    }

    @Test
    fun moodBeforeStoresOpenRecordAndOpensPlayerAboveFreshMain() {
        val main = subscribedMain("kim@example.com")
        main.supportFragmentManager.findFragmentById(R.id.centralButtonContainer)!!.click(R.id.waveButton)
        assertTrue(Device.runUntil { main.supportFragmentManager.findFragmentById(R.id.centralButtonContainer) is MoodPickerFragment })
        val moods = main.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(Device.runUntil { moods.childCount == 5 })

        moods.getChildAt(2).performClick()
        // One click starts two activities; the first is awaited and the second read straight off
        // the shadow, and their order is not checked.
        val started = listOf(Device.waitForStartedActivity(app)!!, shadowOf(app).nextStartedActivity)
        assertEquals(setOf(MainActivity::class.java.name, PlayerActivity::class.java.name), started.map { it.component?.className }.toSet())
        val fresh = started.first { it.component?.className == MainActivity::class.java.name }
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, fresh.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // Room refuses queries on the main thread, so the read runs in onWorker.
        assertEquals(MoodRecord(1, 50, null), onWorker { db.moodRecordDao().getCurrentMood() })
    }

    @Test
    fun downloadStoresEncryptedTrainingsThenAsksForAirplaneModeAndLaterUsesTheCache() {
        subscribedMain("lee@example.com")
        airplaneMode(false)
        val downloads = services.get(TrainingsDownloadService::class.java)!!
        val player = startPlayer()
        assertTrue(Device.runUntil { player.shown() is TrainingsDownloadFragment })
        val percent = player.shown()!!.view!!.findViewById<TextView>(R.id.progressPercentView)
        val bar = player.shown()!!.view!!.findViewById<ProgressBar>(R.id.progressBar)
        val notified = mutableSetOf<String>()
        assertTrue(Device.runUntil(20) {
            // Collects every notification text seen while polling, since each poll only sees the
            // latest one.
            shadowOf(downloads).lastForegroundNotification?.let { notified += shadowOf(it).contentText.toString() }
            player.shown() is AirplaneModeFragment
        })

        assertEquals("92%", percent.text.toString())
        assertEquals(92, bar.progress)
        assertTrue(notified.isNotEmpty() && notified.all { it.matches(Regex("Completed \\d+%")) })
        val trainings = onWorker { db.trainingDao().getTrainings() }
        assertEquals((1..13).map { "training-$it" }, trainings.map { it.id })
        // Only trainings 11 to 13 are checked: 12 is the skippable one and 13 the one that plays
        // by itself.
        assertEquals(listOf(false, true, false), trainings.drop(10).map { it.skippable })
        assertEquals(listOf(false, false, true), trainings.drop(10).map { it.autoPlay })
        val stored = File(app.filesDir, "English/training/training-3")
        // The stored bytes must not start with the plain RIFF magic, which shows they are written
        // encrypted.
        assertFalse(stored.readBytes().copyOfRange(0, 4).contentEquals("RIFF".toByteArray()))
        // createTempFile returns the path of a decrypted copy of the stored file.
        val decrypted = File(CipherIO(KeyManager(prefs)).createTempFile(stored))
        assertEquals("RIFF", String(decrypted.readBytes().copyOfRange(0, 4)))
        assertEquals(13, File(app.filesDir, "English/training").list().size)

        var downloaded = false
        val again = startPlayer()
        // downloaded latches true if the download screen is ever seen while waiting for the
        // prompt.
        assertTrue(Device.runUntil { downloaded = downloaded || again.shown() is TrainingsDownloadFragment; again.shown() is AirplaneModeFragment })
        assertFalse(downloaded)
    }

    @Test
    fun downloadAskedAgainWhileWaitingStillCompletes() {
        subscribedMain("uma@example.com")
        val downloads = services.get(TrainingsDownloadService::class.java)!!
        // Fetches the same training list the mood picker uses, blocking until the server answers.
        val trainings = runBlocking { MoodPickerPresenter().trainingService.getTrainingList().await() }
        var completed = false
        downloads.downloadListener = object : TrainingsDownloadService.Listener {
            override fun onDownloadProgress(progress: Int) {}
            override fun onDownloadComplete() { completed = true }
            override fun onDownloadError() {}
        }
        downloads.downloadFiles(trainings)
        // Lets the first download get under way before the second call.
        shadowOf(Looper.getMainLooper()).idle()
        downloads.downloadFiles(trainings)
        assertTrue(Device.runUntil(20) { completed })
        assertEquals(13, File(app.filesDir, "English/training").list().size)
    }

    @Test
    fun contentRefusedShowsDownloadErrorAndClosesPlayer() {
        subscribedMain("max@example.com")
        server.clock = Clock.offset(Clock.systemUTC(), Duration.ofDays(400))
        val player = startPlayer()
        assertTrue(Device.runUntil(20) { player.isFinishing })
        assertEquals(app.getString(R.string.trainings_download_error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun airplanePromptsFramePlayback() {
        subscribedMain("ned@example.com")
        airplaneMode(false)
        val player = startPlayer()
        // The wave's amplitude animator redraws it; Robolectric ends repeating animators, so it is started again.
        player.findViewById<SiriWaveView>(R.id.waveView).startAnimation()
        val wave = shadowOf(player.findViewById<View>(R.id.waveView))
        // Clearing the flag and then idling 100 ms shows the wave invalidates itself within that
        // time.
        wave.clearWasInvalidated()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(wave.wasInvalidated())
        assertTrue(Device.runUntil(20) { player.shown() is AirplaneModeFragment })
        val enable = player.shown()!!
        assertEquals(app.getString(R.string.airplane_enable_title), enable.view!!.findViewById<TextView>(R.id.titleView).text)
        // Nothing plays while the enable prompt is up.
        assertNull(playing())
        enable.click(R.id.settingsButton)
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, shadowOf(app).nextStartedActivity.action)
        enable.click(R.id.skipButton)
        player.awaitTrack(1)
        assertNull(player.shown())

        airplaneMode(true)
        val direct = startPlayer()
        assertTrue(Device.runUntil { !direct.isBlocked })
        assertNull(direct.shown())

        // Sent by hand so the disable prompt appears without playing all thirteen trainings.
        app.sendBroadcast(Intent("ACTION_PLAYER_ALL_FINISHED"))
        Device.runUntil(1) { false }
        val disable = direct.shown()!!
        assertEquals(app.getString(R.string.airplane_disable_title), disable.view!!.findViewById<TextView>(R.id.titleView).text)
        disable.click(R.id.skipButton)
        Device.runUntil(1) { false }
        assertTrue(direct.shown() is MoodPickerFragment)
    }

    @Test
    @Config(shadows = [ReleaseCountingVisualizer::class])
    fun playbackFollowsTapsAutoPlayAndTheActivity() {
        // Tracks of 1000 ms leave time for a tap to land before a track ends.
        val controller = playerAtFirstTrack("ola@example.com", trackMs = 1000)
        val player = controller.get()
        val first = playingFile()!!
        assertTrue(first.exists())

        // The first training is not skippable, so a tap before its end does nothing.
        player.tap()
        assertEquals(first, playingFile())
        assertEquals(ShadowMediaPlayer.State.STARTED, mediaPlayer!!.state)
        finishTrack()
        player.tap()
        player.awaitTrack(2)
        // The decrypted copy of the first training is deleted once the second plays.
        assertFalse(first.exists())

        // A double tap on the second training goes back to the first.
        player.tap(double = true)
        player.awaitTrack(1)
        // A double tap on the first training plays it again from its start.
        finishTrack()
        player.tap(double = true)
        player.awaitTrack(1)
        assertEquals(ShadowMediaPlayer.State.STARTED, mediaPlayer!!.state)
        // Below 500 of 1000 ms, so the completed track restarted rather than resumed at its end.
        assertTrue(mediaPlayer!!.currentPositionRaw < 500)

        controller.pause()
        assertTrue(Device.runUntil { mediaPlayer!!.state == ShadowMediaPlayer.State.PAUSED })
        controller.resume()
        assertTrue(Device.runUntil { mediaPlayer!!.state == ShadowMediaPlayer.State.STARTED })
        // A sticky restart of the service delivers no intent, and the player plays on.
        services.get(PlayerControllerService::class.java)!!.onStartCommand(null, 0, 0)
        assertEquals(ShadowMediaPlayer.State.STARTED, mediaPlayer!!.state)
        assertEquals(1, playing())

        // Plays each of trainings 1 to 11 to its end before tapping, reaching 12.
        for (next in 2..12) {
            finishTrack()
            player.tap()
            player.awaitTrack(next)
        }
        // The twelfth training is skippable, so a tap before its end starts the thirteenth, which
        // lasts until the double tap below replaces it, however long the twelfth takes to decrypt.
        ShadowMediaPlayer.setMediaInfoProvider { MediaInfo(600_000, 0) }
        player.tap()
        player.awaitTrack(13)
        // Back on the twelfth, the last training plays by itself once it ends. Both last long
        // enough to be seen between the test's steps.
        ShadowMediaPlayer.setMediaInfoProvider { MediaInfo(2_000, 0) }
        player.tap(double = true)
        player.awaitTrack(12)
        player.awaitTrack(13)
        // After the last training the disable prompt appears, as after the all-finished broadcast.
        assertTrue(Device.runUntil { player.shown() is AirplaneModeFragment })
        assertEquals(app.getString(R.string.airplane_disable_title), player.shown()!!.view!!.findViewById<TextView>(R.id.titleView).text)

        val level = SiriWaveView::class.java.getDeclaredField("level").apply { isAccessible = true }
        // The wave's private level must rise above 1 while the last training plays.
        assertTrue(Device.runUntil { level.getFloat(player.findViewById(R.id.waveView)) > 1f })

        // Closing the player releases the audio capture and deletes the decrypted copy.
        val last = playingFile()!!
        player.findViewById<View>(R.id.closeButton).performClick()
        // Takes the activity through pause, stop and destroy; only then must the service be gone.
        controller.pause().stop().destroy()
        assertTrue(Device.runUntil { services.get(PlayerControllerService::class.java) == null })
        assertFalse(last.exists())
        // Exactly one release over the whole test.
        assertTrue(Device.runUntil { ReleaseCountingVisualizer.released == 1 })
    }

    /**
     * Brings a subscribed user to the mood-after picker: optionally stores an open record at level
     * 25, sets PREF_RATE_COUNTER, plays with airplane mode on so no enable prompt appears, sends
     * the all-finished broadcast and skips the disable prompt. beforePick runs just before the
     * mood at moodPosition is clicked, so a test can change the server's clock or availability for
     * the send that follows.
     */
    private fun afterMood(account: String, moodPosition: Int, rateCounter: Int, openRecord: Boolean = true, beforePick: () -> Unit = {}): PlayerActivity {
        subscribedMain(account)
        if (openRecord) onWorker { db.moodRecordDao().insert(MoodRecord(null, 25, null)) }
        // The counter decides whether rating follows: tests pass 0 to finish at once and 1 to get
        // the rating screen.
        prefs.edit().putInt("PREF_RATE_COUNTER", rateCounter).commit()
        airplaneMode(true)
        val player = startPlayer()
        assertTrue(Device.runUntil(20) { playing() == 1 })
        app.sendBroadcast(Intent("ACTION_PLAYER_ALL_FINISHED"))
        Device.runUntil(1) { false }
        player.shown()!!.click(R.id.skipButton)
        assertTrue(Device.runUntil { player.findViewById<RecyclerView>(R.id.recyclerView)?.childCount == 5 })
        val moods = player.findViewById<RecyclerView>(R.id.recyclerView)
        beforePick()
        moods.getChildAt(moodPosition).performClick()
        return player
    }

    @Test
    fun moodAfterIsSentWithItsBeforeLevelAndRatingShowsEveryOtherTime() {
        val player = afterMood("pia@example.com", 0, 0)
        assertTrue(Device.runUntil { player.isFinishing })
        assertEquals(listOf(25 to 100), server.device("pia@example.com")!!.feelings)
        // The sent record is no longer among the filled ones.
        assertEquals(0, onWorker { db.moodRecordDao().getAllFilledMoods().size })

        val rated = afterMood("pia@example.com", 4, 1)
        assertTrue(Device.runUntil { rated.shown() is AppRatingFragment })
        val stars = rated.shown()!!.view!!.findViewById<LinearLayout>(R.id.ratingBar)
        assertTrue(Device.runUntil { stars.childCount == 5 })
        stars.getChildAt(3).performClick()
        val store = shadowOf(rated).nextStartedActivityForResult
        assertEquals("market://details?id=com.dravatia", store.intent.dataString)
        shadowOf(rated).receiveResult(store.intent, Activity.RESULT_CANCELED, null)
        assertTrue(rated.isFinishing)
        assertTrue(prefs.getBoolean("PREF_IS_APP_RATED", false))
    }

    @Test
    fun moodAfterWithNoOpenRecordOrAnUnavailableServerStillEndsTheSession() {
        // The download notification opens the player with no mood given before it.
        val player = afterMood("ria@example.com", 2, 0, openRecord = false)
        assertTrue(Device.runUntil { player.isFinishing })
        assertEquals(emptyList<Pair<Int, Int>>(), server.device("ria@example.com")!!.feelings)

        // The outage begins only at the pick, after the trainings were served; resetServer ends it
        // after the test.
        val unsent = afterMood("ria@example.com", 1, 0) { server.unavailable = true }
        assertTrue(Device.runUntil { unsent.isFinishing })
        assertEquals(listOf(MoodRecord(1, 25, 75)), onWorker { db.moodRecordDao().getAllFilledMoods() })
    }

    @Test
    fun lowRatingWritesEmailAndRejectedMoodIsKept() {
        val player = afterMood("quinn@example.com", 1, 1) { server.clock = Clock.offset(Clock.systemUTC(), Duration.ofDays(400)) }
        assertTrue(Device.runUntil { player.shown() is AppRatingFragment })
        assertEquals(listOf(MoodRecord(1, 25, 75)), onWorker { db.moodRecordDao().getAllFilledMoods() })
        val stars = player.shown()!!.view!!.findViewById<LinearLayout>(R.id.ratingBar)
        assertTrue(Device.runUntil { stars.childCount == 5 })
        stars.getChildAt(1).performClick()
        val email = shadowOf(player).nextStartedActivityForResult.intent
        assertEquals("mailto:support@example.com?&subject=App%20feedback", email.dataString)
        shadowOf(player).receiveResult(email, Activity.RESULT_OK, null)
        assertTrue(player.isFinishing)
    }
}
