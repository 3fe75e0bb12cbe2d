/*
 * Runs as a foreground service that downloads each training's file, encrypts it under one newly
 * generated key into the training directory, and reports progress to a listener and to its
 * notification. downloadFiles starts a coroutine on the UI dispatcher that first empties that
 * directory. updateProgress rebuilds the notification from downloadProgress.
 * cancelDownloadingAndStop ends the job and the service once a run completes or fails.
 */
package com.dravatia.components.service

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.support.v4.app.NotificationCompat

import androidx.core.os.bundleOf

import com.dravatia.App
import com.dravatia.R
import com.dravatia.components.CipherIO
import com.dravatia.data.TrainingService
import com.dravatia.data.db.model.Training
import com.dravatia.ui.screen.training.player.PlayerActivity

import java.io.File

import javax.inject.Inject

import kotlinx.coroutines.experimental.CancellationException
import kotlinx.coroutines.experimental.Job
import kotlinx.coroutines.experimental.launch
import kotlinx.coroutines.experimental.android.UI

import org.apache.commons.io.FileUtils

class TrainingsDownloadService : ForegroundService() {

    @Inject
    lateinit var trainingService: TrainingService
    @Inject
    lateinit var cipherIO: CipherIO

    /**
     * Integer percent set by updateProgress; the notification getter reads it on every rebuild, so
     * the shown text follows it.
     */
    var downloadProgress: Int = 0
    var downloadListener: Listener? = null

    private var downloading = false
    /**
     * Coroutine of the current run; isDownloading turns false once it completes or is cancelled.
     */
    private var downloadJob: Job? = null

    init {
        // Injection happens at construction, so both injected fields are set before any other
        // method runs.
        App.appComponent.inject(this)
    }

    fun isDownloading(): Boolean {
        return downloadJob?.isActive == true
    }

    fun setDownloading(value: Boolean){
        downloading = value
    }
    fun downloadFiles(trainingList: List<Training>) {
        // Only one run at a time: a call made during an earlier run cancels that run before the
        // directory is wiped for the new list.
        downloadJob?.cancel()
        downloadJob = launch(UI) {
            // Earlier files are removed because they were encrypted with a key that the next line
            // replaces.
            FileUtils.deleteDirectory(trainingService.getTrainingDir())
            val key = cipherIO.generateNewKey()

            // An empty list skips the loop, so updateProgress never divides by zero and the run
            // goes straight to completion.
            for (i in 0 until trainingList.size) {
                try {
                    // await suspends until the body arrives, and the encrypted copy is named after
                    // the training's id.
                    val newFile = trainingService.getTrainingFile(trainingList[i]).await()
                    val file = File(trainingService.getTrainingDir(), trainingList[i].id)
                    cipherIO.saveEncryptedFile(newFile.byteStream(), file, key)
                    updateProgress(i, trainingList.size)
                } catch (e: CancellationException) {
                    // Cancelled by a newer run or by the closing screen, which see to the service.
                    return@launch
                } catch (e: Throwable) {
                    // Any other failure ends the whole run: the listener is told, the service
                    // stops and the remaining files are skipped.
                    downloadListener?.onDownloadError()
                    cancelDownloadingAndStop()
                    return@launch
                }
            }
            downloadListener?.onDownloadComplete()
            cancelDownloadingAndStop()
        }
    }

    private fun updateProgress(index: Int, total: Int) {
        // Uses the index of the file just saved, e.g. index 2 of 4 gives 2 * 100 / 4 = 50.
        downloadProgress = index * 100 / total
        downloadListener?.onDownloadProgress(downloadProgress)
        val notification = this.notification
        // Calling startForeground again with the same id 1 replaces the shown notification with
        // the new percentage.
        startForeground(notification.id, notification.notification)
    }

    fun cancelDownloadingAndStop() {
        if (downloadJob?.isActive == true) {
            downloadJob?.cancel()
        }
        stopForeground(true)
        stopSelf()
    }

    override val notification: ForegroundService.ForegroundNotification get() {
        val intent = Intent(this, PlayerActivity::class.java)
        intent.putExtras(bundleOf())
        // Tapping opens PlayerActivity; FLAG_UPDATE_CURRENT reuses the PendingIntent for request
        // code 0 and updates its extras.
        val pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        val notification: Notification = NotificationCompat.Builder(
            this,
            getString(R.string.download_service_notification_channel_id)
        )
            .setContentText(getString(R.string.completed_format) + " " + downloadProgress + "%")
            .setContentTitle(getString(R.string.audiofiles_downloading))
            .setSmallIcon(R.drawable.ic_notification_24dp)
            .setContentIntent(pIntent)
            .setAutoCancel(true)
            .build()

        return ForegroundService.ForegroundNotification(notification, 1)
    }

    /**
     * Callbacks arrive on the UI dispatcher, since the job is launched with UI.
     */
    interface Listener {
        fun onDownloadProgress(progress: Int)
        fun onDownloadComplete()
        fun onDownloadError()
    }
}
