/*
 * Each start command either loads a new training list or applies one control action. The service
 * also moves to the next track itself when the player reports a completion. Playback calls run in
 * coroutines on the UI dispatcher, and each is followed by its UI callbacks in a fixed order. All
 * player state lives in the injected controller, which is disposed in onDestroy.
 */
package com.dravatia.components.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.core.os.bundleOf
import com.dravatia.App
import com.dravatia.components.player.MediaPlayerController
import com.dravatia.data.db.model.Training
import com.dravatia.ui.model.mapper.ParcelableTrainingListMapper
import com.dravatia.ui.screen.training.player.PlayerUiCallbacks
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.launch
import javax.inject.Inject
import timber.log.Timber

/**
 * Service that drives [MediaPlayerController]. It takes a list of [Training] entities via the
 * [EXTRA_TRAININGS] extra, hands them to the player and starts playing the first one. Playback is
 * controlled with next/previous/resume/pause action intents, and the UI (if any) is notified about
 * player and track state through [PlayerUiCallbacks].
 */
class PlayerControllerService : Service() {

    @Inject lateinit var playerController: MediaPlayerController

    init {
        App.appComponent.inject(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Set in onCreate so the listener is in place before any start command reaches
        // handleIntent. Track-completed is sent on every completion. The next track starts on its
        // own only when more trainings remain and the controller passes true. All-finished is sent
        // only for the last training.
        playerController.completionListener = { shouldStartNextTrack ->
            PlayerUiCallbacks.notifyTrackCompleted(this)
            if (playerController.hasMoreTrainings()) {
                if (shouldStartNextTrack) setupNextTraining()
            } else {
                PlayerUiCallbacks.notifyAllFinished(this)
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        handleIntent(intent)
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        playerController.dispose()
        super.onDestroy()
    }

    private fun handleIntent(intent: Intent?) {
        when {
            intent == null -> return
            // The trainings extra wins over any action, so an intent carrying it is always treated
            // as a new list.
            intent.hasExtra(EXTRA_TRAININGS) -> {
                // The non-null assertion throws if the extra is present but reads back as null.
                setupPlayer(ParcelableTrainingListMapper().map(intent.getParcelableArrayListExtra(EXTRA_TRAININGS)!!))
            }
            else -> {
                // A missing or unknown action falls through and does nothing.
                when (intent.action) {
                    ACTION_PLAY_NEXT -> setupNextTraining()
                    ACTION_PLAY_PREVIOUS -> setupPreviousTraining()
                    ACTION_RESUME -> playerController.resume()
                    ACTION_PAUSE -> playerController.pause()
                }
            }
        }
    }

    private fun setupPreviousTraining() {
        // launch returns at once. notifyTrackReady runs only after playPrevious finishes in the
        // same coroutine, so the UI gets the skippable flag of the new track.
        launch(UI) {
            playerController.playPrevious()
            notifyTrackReady()
        }
    }

    private fun setupNextTraining() {
        launch(UI) {
            Timber.i("Player controller service is trying to setup the next track")
            playerController.playNext()
            notifyTrackReady()
        }
    }

    private fun notifyTrackReady() {
        PlayerUiCallbacks.notifyTrackReady(this, isSkippable = playerController.isCurrentTrackSkippable())
    }

    private fun setupPlayer(trainings: List<Training>) {
        // The list is assigned before the coroutine starts, so it is in place when play(0) starts
        // the first training.
        playerController.trainings = trainings
        launch(UI) {
            playerController.play(0)
            // Player-ready goes out before track-ready, so the UI has the session id before the
            // first track's details.
            PlayerUiCallbacks.notifyPlayerReady(this@PlayerControllerService, playerController.sessionId)
            notifyTrackReady()
        }
    }

    /**
     * Binding is not supported. Clients control the service only through the intents built below.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        private const val EXTRA_TRAININGS = "EXTRA_TRAININGS"
        private const val ACTION_PLAY_NEXT = "com.ltech.dravatia.ACTION_PLAY_NEXT"
        private const val ACTION_PLAY_PREVIOUS = "com.ltech.dravatia.ACTION_PLAY_PREVIOUS"
        private const val ACTION_RESUME = "com.ltech.dravatia.ACTION_RESUME"
        private const val ACTION_PAUSE = "com.ltech.dravatia.ACTION_PAUSE"
        /**
         * The list is stored in parcelable form via reverseMap, and handleIntent turns it back
         * into entities with map from the same mapper.
         */
        fun createIntent(context: Context, trainings: List<Training>): Intent = Intent(
            context,
            PlayerControllerService::class.java
        ).apply { putExtras(bundleOf(EXTRA_TRAININGS to ParcelableTrainingListMapper().reverseMap(trainings))) }
        fun playNextIntent(context: Context): Intent = createControlIntent(context,
                ACTION_PLAY_NEXT
        )
        fun playPreviousIntent(context: Context): Intent = createControlIntent(context,
                ACTION_PLAY_PREVIOUS
        )
        fun resumeIntent(context: Context): Intent = createControlIntent(context,
                ACTION_RESUME
        )
        fun pauseIntent(context: Context): Intent = createControlIntent(context,
                ACTION_PAUSE
        )
        /**
         * Control intents carry only an action and no trainings extra, so handleIntent sends them
         * to the action branch.
         */
        private fun createControlIntent(context: Context, action: String): Intent {
            return Intent(context, PlayerControllerService::class.java).apply { setAction(action) }
        }
    }
}
