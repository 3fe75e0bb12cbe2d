/*
 * Shows the terms of service as a PDF and lets the user accept them. On creation it asks the
 * presenter for the terms URL, and the presenter answers through onTermOfUseLoaded. That method
 * downloads the file into the external cache and loads it into pdfView once the download
 * completes. The agree button appears only while the stored agreement flag is false; pressing it
 * sets the flag, returns RESULT_OK and closes the screen.
 */
package com.dravatia.ui.screen.intro.conditions

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.arellomobile.mvp.presenter.InjectPresenter
import com.dravatia.R
import com.dravatia.ui.screen.base.BaseMvpActivity
import com.dravatia.utils.downloadmanager.DefaultRetryPolicy
import com.dravatia.utils.downloadmanager.DownloadRequest
import com.dravatia.utils.downloadmanager.DownloadStatusListenerV1
import com.dravatia.utils.downloadmanager.ThinDownloadManager
import com.github.barteksc.pdfviewer.link.DefaultLinkHandler
import com.github.barteksc.pdfviewer.util.FitPolicy
import kotlinx.android.synthetic.main.activity_service_conditions.*
import java.io.File

class ServiceConditionsActivity : BaseMvpActivity(), ServiceConditionsView {
    @InjectPresenter
    lateinit var presenter: ServiceConditionsPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_conditions)
        // Keeps the display on while the user reads the document.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        presenter.getTermOfUse()
        // conditionsAgreed is read lazily from the application service, so the first value read is
        // the one the button uses for this presenter's lifetime.
        agreeButton.visibility = if (presenter.conditionsAgreed) View.GONE else View.VISIBLE
        agreeButton.setOnClickListener {
            presenter.setConditionsAgreed()
            // RESULT_OK tells the launching screen that the user accepted; the flag is already
            // stored before the screen finishes.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    // Downloads the terms PDF into the external cache and shows it once the download completes.
    override fun onTermOfUseLoaded(fileUrl: String) {
        val uri: Uri = Uri.parse(fileUrl)
        // The file keeps the URL's last path segment as its name, e.g. ".../files/terms.pdf"
        // becomes "<external cache>/terms.pdf"; if the URL has no slash, the whole string is used
        // as the name.
        val downloadUri: Uri = Uri.parse(externalCacheDir.toString() + "/" + uri.toString().substringAfterLast("/"))

        val request = DownloadRequest(uri)
                .setDestinationURI(downloadUri)
                .setPriority(DownloadRequest.Priority.HIGH)
                .setRetryPolicy(DefaultRetryPolicy())
                .setStatusListener(object : DownloadStatusListenerV1 {
                    override fun onDownloadComplete(request: DownloadRequest?) {
                        // The same downloadUri set as the destination gives the local path the
                        // manager wrote to.
                        val file = File(downloadUri.path)

                        pdfView
                                .fromFile(file)
                                .enableSwipe(true)
                                .enableDoubletap(true)
                                .defaultPage(0)
                                .linkHandler(DefaultLinkHandler(pdfView))
                                .pageFitPolicy(FitPolicy.WIDTH)
                                .load()
                    }

                    override fun onDownloadFailed(request: DownloadRequest?, errorCode: Int, errorMessage: String?) {

                    }

                    override fun onProgress(request: DownloadRequest?, totalBytes: Long, downloadedBytes: Long, progress: Int) {

                    }
                })
        // A new manager is created for each call, so each loaded URL starts its own download.
        val thinDownloadManager = ThinDownloadManager()
        thinDownloadManager.add(request)
    }
}
