/*
 * Shows training download progress while the work runs in a bound TrainingsDownloadService. After
 * the view is created, the fragment binds and starts the service. On connection it asks the
 * presenter for the training list only when no download is running, shows the service's current
 * progress, and registers itself as the listener. The presenter answers through
 * onTrainingListReady, which hands the presenter's trainingList to the service. Progress,
 * completion and error callbacks then update the bar, invoke onDownloadCompleteListener, or show a
 * toast and finish the activity. Destroying the fragment detaches the listener, stops the download
 * and unbinds.
 */
package com.dravatia.ui.screen.training.download

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.support.annotation.LayoutRes
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.os.bundleOf

import com.arellomobile.mvp.presenter.InjectPresenter
import com.dravatia.R
import com.dravatia.components.service.ForegroundService
import com.dravatia.components.service.TrainingsDownloadService
import com.dravatia.data.db.model.Training
import com.dravatia.ui.screen.base.BaseMvpFragment

class TrainingsDownloadFragment : BaseMvpFragment(),
        TrainingsDownloadView, TrainingsDownloadService.Listener {

    @InjectPresenter
    lateinit var presenter: TrainingsDownloadPresenter

    @LayoutRes
    override val layoutRes: Int? = R.layout.fragment_trainings_download

    private var service: TrainingsDownloadService? = null

    var onDownloadCompleteListener: (() -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()
        val intent = Intent(context, TrainingsDownloadService::class.java)
        intent.putExtras(bundleOf())

        // Binding delivers the binder to serviceConnection, while startService also starts the
        // service apart from the binding.
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        context.startService(intent)
    }

    @SuppressLint("SetTextI18n")
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            this@TrainingsDownloadFragment.service = (binder as ForegroundService.ForegroundBinder).getService<TrainingsDownloadService>()
            // The service reference is set first because startDownload does nothing while service
            // is null.
            startDownload()
        }

        override fun onServiceDisconnected(name: ComponentName?) {}
    }

    fun startDownload() {
        service?.run {
            // When a download is already running, the list is not fetched again and the screen
            // only reattaches to the progress.
            if (!isDownloading()) {
                presenter.getTrainingList()
            }
            // Showing the stored progress right away keeps the views in step with a download that
            // started earlier.
            updateProgressViews(downloadProgress)
            downloadListener = this@TrainingsDownloadFragment
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateProgressViews(progress: Int) {
        // Example: a progress of 42 shows "42%" and sets the bar's progress to 42.
        view!!.findViewById<TextView>(R.id.progressPercentView).text = "$progress%"
        view!!.findViewById<ProgressBar>(R.id.progressBar).progress = progress
    }

    override fun onDestroy() {
        super.onDestroy()
        if (service != null) {
            service?.downloadListener = null
            service?.cancelDownloadingAndStop()
        }
        // The binding is made in onViewCreated, so it is released even if the service never
        // connected.
        context.unbindService(serviceConnection)
    }

    override fun onDownloadProgress(progress: Int) {
        updateProgressViews(progress)
    }

    override fun onDownloadComplete() {
        onDownloadCompleteListener?.invoke()
    }

    override fun onDownloadError() {
        activity?.run {
            Toast.makeText(this, getString(R.string.trainings_download_error), Toast.LENGTH_SHORT)
                    .apply { show() }
        }

        activity?.finish()
    }

    override fun onTrainingListReady(trainingList: List<Training>) {
        service?.downloadFiles(presenter.trainingList)
    }
}
