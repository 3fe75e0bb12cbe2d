/*
 * Plays a list of trainings one at a time through a single MediaPlayer, decrypting each into a
 * temporary file before loading it. play records the chosen index and temp path, and runs the load
 * on the default dispatcher; playNext and playPrevious step relative to that index. isReady marks
 * a successfully started track and gates pause and resume. On completion, completionListener
 * learns whether the following training asks for auto-play.
 */
package com.dravatia.components.player

import android.media.MediaPlayer
import com.dravatia.components.CipherIO
import com.dravatia.data.TrainingService
import com.dravatia.data.db.model.Training
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.experimental.DefaultDispatcher
import kotlinx.coroutines.experimental.withContext
import timber.log.Timber

@Suppress("EXPERIMENTAL_FEATURE_WARNING")
class MediaPlayerController @Inject constructor(
        private val cipherIO: CipherIO,
        private val trainingService: TrainingService
) : MediaPlayer.OnCompletionListener {

    /**
     * Returning false lets MediaPlayer go on to call onCompletion after an error.
     */
    private object ErrorListener : MediaPlayer.OnErrorListener {
        override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
            Timber.d("FP player error: $what $extra")
            return false
        }
    }

    private var player: MediaPlayer = MediaPlayer()
    var trainings: List<Training>? = null
    /**
     * Set before loading, so it keeps pointing at a track whose load failed.
     */
    private var currentTrainingIndex = 0
    private var currentTrainingPath: String? = null

    private var isReady = false
    var completionListener: ((autoPlay: Boolean) -> Unit)? = null

    // Read once from the player and cached afterwards.
    val sessionId: Int by lazy { player.audioSessionId }

    init {
        player.setOnCompletionListener(this)
        player.setOnErrorListener(ErrorListener)
    }

    // Decrypts the training into a temporary file and plays it; on failure moves on to the next one.
    suspend fun play(index: Int) {
        // A null list returns quietly, but an index outside the list throws from get.
        val training = trainings?.get(index) ?: return
        Timber.i("Play $index file")
        withContext(DefaultDispatcher) {
            currentTrainingIndex = index
            // Removes the previous track's decrypted copy before a new one is made.
            cipherIO.deleteFile(currentTrainingPath)

            val file = File(trainingService.getTrainingDir(), training.id)
            currentTrainingPath = cipherIO.createTempFile(file)
            try {
                with(player) {
                    // reset brings the player back to idle, so setDataSource is allowed whatever
                    // state it was in.
                    reset()
                    setDataSource(currentTrainingPath)
                    prepare()
                    Timber.i("Start playing $index file")
                    start()
                }
                isReady = true
            } catch (e: Throwable) {
                // After a failed load, the copy is deleted and the following index is tried, so
                // consecutive broken tracks are skipped until one plays or the list ends.
                File(currentTrainingPath).delete()
                playNext()
            }
        }
    }

    fun pause() {
        player.pause()
    }

    fun resume() {
        if (isReady) player.start()
    }

    fun hasMoreTrainings(): Boolean {
        // With 3 trainings at index 1, 2 < 3 gives true; at index 2 it gives false.
        return trainings?.let { currentTrainingIndex + 1 < it.size } ?: false
    }

    suspend fun playNext() {
        Timber.i("There are ${trainings?.size} files in playback. The next one is ${currentTrainingIndex + 1}")
        when {
            hasMoreTrainings() -> {
                if (isReady) pause()
                play(currentTrainingIndex + 1)
            }
            else -> {
                cipherIO.deleteFile(currentTrainingPath)
            }
        }
    }

    suspend fun playPrevious() {
        when {
            currentTrainingIndex > 0 -> {
                play(currentTrainingIndex - 1)
            }
            else -> {
                // At the first track, this rewinds and restarts the loaded one instead of
                // decrypting it again.
                with(player) {
                    seekTo(0)
                    start()
                }
                isReady = true
            }
        }
    }

    fun isCurrentTrackSkippable(): Boolean {
        return trainings?.getOrNull(currentTrainingIndex)?.skippable ?: false
    }

    override fun onCompletion(mp: MediaPlayer?) {
        isReady = false
        // For the last track, getOrNull yields null, so the listener receives false.
        val nextTraining = trainings?.getOrNull(currentTrainingIndex + 1)
        completionListener?.invoke(nextTraining?.autoPlay ?: false)
    }

    fun dispose() {
        isReady = false
        // The decrypted copy of the last track loaded is not kept once the player is gone.
        cipherIO.deleteFile(currentTrainingPath)
        with(player) {
            reset()
            release()
        }
    }
}
