/*
 * Runs a training session screen. It checks for downloaded trainings, leads the user through the
 * download and airplane-mode fragments, then hands the training list to PlayerControllerService
 * and reacts to that service's broadcasts. The broadcast receiver sets touchControlEnabled and
 * unlocks the UI for each track, so taps turn into next or previous commands for the service. When
 * the service reports that all tracks are finished, a chain of fragments runs from the
 * disable-airplane prompt through the mood picker and the optional rating, then finishes the
 * activity. While recording permission is held, a background coroutine feeds captured audio levels
 * to a wave view.
 */
package com.dravatia.ui.screen.training.player

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.WindowManager
import android.widget.ImageView

import androidx.core.os.bundleOf

import com.arellomobile.mvp.presenter.InjectPresenter
import com.dravatia.R
import com.dravatia.components.service.PlayerControllerService
import com.dravatia.data.db.model.Training
import com.dravatia.ui.screen.airmode.AirplaneModeFragment
import com.dravatia.ui.screen.base.BaseMvpActivity
import com.dravatia.ui.screen.mood.MoodPickerFragment
import com.dravatia.ui.screen.mood.MoodPickerView
import com.dravatia.ui.screen.rating.AppRatingFragment
import com.dravatia.ui.screen.training.download.TrainingsDownloadFragment
import com.dravatia.ui.widget.GradientBackground
import com.dravatia.ui.widget.PlayerControllerOverlayView
import com.dravatia.ui.widget.SiriWaveView
import com.dravatia.utils.extension.hasPermissions
import com.github.florent37.runtimepermission.kotlin.PermissionException
import com.github.florent37.runtimepermission.kotlin.coroutines.experimental.askPermission

import kotlinx.coroutines.experimental.CancellationException
import kotlinx.coroutines.experimental.Job
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.delay
import kotlinx.coroutines.experimental.launch

import timber.log.Timber

class PlayerActivity : BaseMvpActivity(), PlayerView {

    @InjectPresenter
    lateinit var presenter: PlayerPresenter

    private lateinit var gradientBackground: GradientBackground

    /**
     * The service's track broadcasts set this flag. Single taps skip ahead only while it is true,
     * and double taps ignore it.
     */
    internal var touchControlEnabled = false

    /**
     * onPause cancels this job when the activity is finishing. It stays null unless
     * ACTION_PLAYER_READY arrives while recording permission is held.
     */
    internal var visualizerJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player)
        // Keeps the display on for as long as this window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        gradientBackground = GradientBackground(
            this,
            findViewById(R.id.animatedBackgroundView),
            findViewById(R.id.rootView),
            findViewById(R.id.rootView),
            findViewById(R.id.fragmentView)
        )
        findViewById<ImageView>(R.id.closeButton).setOnClickListener {
            finish()
        }
        // The permission request runs in a main-thread coroutine, so the presenter's check starts
        // only after the user answers. A refusal is swallowed here and only takes effect later,
        // through the hasPermissions check on ACTION_PLAYER_READY.
        launch(UI) {
            try {
                askPermission(Manifest.permission.RECORD_AUDIO)
            } catch (exception: PermissionException) {
                // Playback goes on without the visualizer
            }
            presenter.checkDownloadedTrainings()
        }
        findViewById<PlayerControllerOverlayView>(R.id.playerControllerView).onTapListener =
            object : PlayerControllerOverlayView.OnTapListener {
                override fun onSingleTap() {
                    // Blocking before the command is sent means further taps are ignored until an
                    // ACTION_TRACK_READY broadcast calls unblockUi.
                    if (!isBlocked && touchControlEnabled) {
                        Timber.i("Single tap, should play next")
                        blockUi()
                        startService(PlayerControllerService.playNextIntent(this@PlayerActivity))
                    }
                }

                override fun onDoubleTap() {
                    if (!isBlocked) {
                        blockUi()
                        startService(PlayerControllerService.playPreviousIntent(this@PlayerActivity))
                    }
                }
            }
    }

    override fun onPause() {
        super.onPause()
        // The visualizer is cancelled only when the activity is finishing; on an ordinary pause it
        // keeps running.
        if (isFinishing) {
            try {
                visualizerJob?.cancel()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        // hasDownloadedTrainings guards every service command in the lifecycle methods, so nothing
        // is sent to the service before trainings are available.
        if (presenter.hasDownloadedTrainings) {
            startService(PlayerControllerService.pauseIntent(this@PlayerActivity))
        }
        // The receiver is registered in onResume and removed here, so player broadcasts are
        // handled only while the activity is in the foreground.
        PlayerUiCallbacks.unregisterReceiver(this, playerCallbackReceiver)
    }

    override fun onResume() {
        super.onResume()
        if (presenter.hasDownloadedTrainings) {
            startService(PlayerControllerService.resumeIntent(this))
        }
        PlayerUiCallbacks.registerReceiverActions(this, playerCallbackReceiver)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (presenter.hasDownloadedTrainings) {
            // Stops the service with an empty extras bundle attached.
            stopService(
                Intent(this, PlayerControllerService::class.java).putExtras(bundleOf())
            )
        }
    }

    override fun showTrainingsDownloadFragment() {
        // The completion listener sets hasDownloadedTrainings before calling
        // onTrainingsDownloaded, so the lifecycle guards start sending service commands from then
        // on.
        unblockUi()
        gradientBackground.showContainer(findViewById(R.id.fragmentView))
        val fragment = TrainingsDownloadFragment()
        fragment.onDownloadCompleteListener = {
            presenter.hasDownloadedTrainings = true
            onTrainingsDownloaded()
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentView, fragment, fragment.fragmentTag)
            .commit()
    }

    override fun onTrainingsDownloaded() {
        val fragment =
            findFragment<TrainingsDownloadFragment>(TrainingsDownloadFragment::class.java.name)
        // The download fragment may be absent, in which case the removal is skipped.
        if (fragment != null) {
            supportFragmentManager.beginTransaction().remove(fragment).commit()
        }
        // If airplane mode is already on, playback starts at once; otherwise the user is first
        // asked to enable it. presenter.trainings must be non-null here, or the !! throws.
        if (presenter.isAirplaneMode()) {
            setupPlayback(presenter.trainings!!)
        } else {
            showAirplaneModeFragment()
        }
    }

    private fun showAirplaneModeFragment() {
        gradientBackground.showContainer(findViewById(R.id.fragmentView))
        // The back-arrow icon set below is swapped back to the close icon once the user sets
        // airplane mode.
        val fragment = AirplaneModeFragment.newInstance(AirplaneModeFragment.Type.ENABLE_AIRPLANE)
        fragment.onAirplaneModeSetListener = {
            supportFragmentManager.beginTransaction().remove(fragment).commit()
            setupPlayback(presenter.trainings!!)
            findViewById<ImageView>(R.id.closeButton).setImageResource(R.drawable.ic_close)
        }
        supportFragmentManager.beginTransaction().run {
            findViewById<ImageView>(R.id.closeButton).setImageResource(R.drawable.ic_arrow_back_white_24dp)
            replace(R.id.fragmentView, fragment)
            commit()
        }
    }

    override fun setupPlayback(trainings: List<Training>) {
        // The UI stays blocked until the service sends ACTION_TRACK_READY.
        blockUi()
        gradientBackground.showContainer(findViewById<ConstraintLayout>(R.id.rootView))
        startService(PlayerControllerService.createIntent(this, trainings))
    }

    private val playerCallbackReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent or an unknown action falls through with no effect.
            when (intent?.action) {
                PlayerUiCallbacks.ACTION_PLAYER_READY -> {
                    if (hasPermissions(Manifest.permission.RECORD_AUDIO)) {
                        // The job is launched without a context, so the loop runs off the main
                        // thread and posts its wave updates through runOnUiThread.
                        visualizerJob = launch { createVisualizer() }
                    }
                }
                PlayerUiCallbacks.ACTION_TRACK_READY -> {
                    // A missing extra counts as not skippable, so single taps stay disabled for
                    // that track.
                    touchControlEnabled = intent.getBooleanExtra(
                        PlayerUiCallbacks.EXTRA_IS_SKIPPABLE_TRACK,
                        false
                    )
                    unblockUi()
                }
                PlayerUiCallbacks.ACTION_PLAYER_COMPLETED -> {
                    // After a track completes, single taps are allowed even if that track was not
                    // skippable.
                    touchControlEnabled = true
                }
                PlayerUiCallbacks.ACTION_PLAYER_ALL_FINISHED -> {
                    touchControlEnabled = false
                    // Ends touch control and starts the post-session chain: disable airplane mode,
                    // then the mood picker, then the rating step or finish.
                    showAirPlaneDisableFragment()
                }
            }
        }
    }

    internal suspend fun createVisualizer() {
        val capture = AudioCapture(0, 1024)
        fun processWave(formattedData: IntArray) {
            // Min and max start at zero, so the spread always includes zero. For samples from -40
            // to 60, minValue is -40 and maxValue is 60, giving a spread of 100.
            var minValue = 0f
            var maxValue = 0f
            formattedData.forEach {
                val value = it.toFloat()
                when {
                    value < minValue -> {
                        minValue = value
                    }
                    value > maxValue -> {
                        maxValue = value
                    }
                }
            }
            // The spread divided by 100 is clamped to the range 0.1 to 3 below. A spread of 100
            // gives level 1.0; a spread of 500 gives 5, clamped to 3; a spread of 5 gives 0.05,
            // raised to 0.1.
            val newLevel = ((maxValue - minValue) / 100)
            runOnUiThread {
                findViewById<SiriWaveView>(R.id.waveView).setLevel(
                    when {
                        newLevel <= 0.1f -> {
                            0.1f
                        }
                        newLevel > 3f -> {
                            3f
                        }
                        else -> {
                            newLevel
                        }
                    }
                )
            }
        }
        // If the activity began finishing during setup, the capture is released at once and no
        // loop runs.
        capture.start()
        if (isFinishing) {
            capture.release()
            return
        }
        try {
            // Polls about every 40 ms until the activity finishes or the job is cancelled. Each
            // delay is a point where cancellation can take effect.
            delay(40)
            while (true) {
                processWave(capture.getFormattedData(1, 1))
                if (isFinishing) {
                    capture.release()
                    break
                }
                delay(40)
            }
        } catch (e: CancellationException) {
            // onPause cancels the job while it waits, so the capture is released here too.
            capture.release()
            throw e
        }
    }

    private fun showMoodFragment() {
        val fragment = MoodPickerFragment.newInstance(MoodPickerView.Mode.AFTER)
        // Choosing the after-session mood leads to the rating step.
        fragment.onMoodAfterSetListener = {
            showAppRatingFragment()
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentView, fragment).commit()
        gradientBackground.showContainer(findViewById(R.id.fragmentView))
    }

    internal fun showAirPlaneDisableFragment() {
        gradientBackground.showContainer(findViewById(R.id.fragmentView))
        val fragment = AirplaneModeFragment.newInstance(AirplaneModeFragment.Type.DISABLE_AIRPLANE)
        fragment.onAirplaneModeSetListener = {
            showMoodFragment()
        }
        supportFragmentManager.beginTransaction().run {
            findViewById<ImageView>(R.id.closeButton).setImageResource(R.drawable.ic_close)
            replace(R.id.fragmentView, fragment)
            commit()
        }
    }

    private fun showAppRatingFragment() {
        // The presenter decides whether the rating screen appears. Either way the activity
        // finishes, once the rating is set or at once.
        if (presenter.getShouldShowRatingPopup()) {
            val fragment = AppRatingFragment()
            fragment.onRatingSetListener = {
                finish()
            }
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentView, fragment).commit()
        } else {
            finish()
        }
    }
}
