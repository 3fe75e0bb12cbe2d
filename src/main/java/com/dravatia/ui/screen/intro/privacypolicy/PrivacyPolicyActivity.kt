/*
 * Displays the privacy policy PDF and, while the user has not yet agreed, an agree button that
 * records consent and returns RESULT_OK. onCreate asks the presenter for the policy, and the
 * presenter answers through onPrivacyPolicyLoaded with a URL. That file is downloaded into the
 * external cache directory and then opened in the PDF viewer. Download failures are only logged,
 * so the viewer stays empty.
 */
package com.dravatia.ui.screen.intro.privacypolicy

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
import kotlinx.android.synthetic.main.activity_privacy_policy.*
import timber.log.Timber
import java.io.File

class PrivacyPolicyActivity: BaseMvpActivity(), PrivacyPolicyView {

  @InjectPresenter
  lateinit var presenter: PrivacyPolicyPresenter

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_privacy_policy)
    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    setSupportActionBar(toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    presenter.getPrivacyPolicy()
    // policyAgreed is read once per presenter, so the button is hidden only for consent that was
    // stored before the presenter first read it.
    agreeButton.visibility = if (presenter.policyAgreed) View.GONE else View.VISIBLE
    agreeButton.setOnClickListener {
      presenter.setPrivacyAgreed()
      setResult(Activity.RESULT_OK)
      finish()
    }
  }

  override fun onPrivacyPolicyLoaded(fileUrl: String) {
    val uri = Uri.parse(fileUrl)
    // The cached file is named after the URL's last path segment, e.g. .../files/policy.pdf
    // becomes <externalCacheDir>/policy.pdf, so the same name always maps to the same local path.
    val destinationUri = Uri.parse(externalCacheDir.toString() + "/" + uri.toString().substringAfterLast("/"))
    val request = DownloadRequest(uri)
            .setDestinationURI(destinationUri)
            .setPriority(DownloadRequest.Priority.HIGH)
            .setRetryPolicy(DefaultRetryPolicy())
            .setStatusListener(object : DownloadStatusListenerV1 {

              override fun onDownloadComplete(request: DownloadRequest?) {
                // By now the download is at destinationUri; it opens on the first page, fitted to
                // the view's width.
                val file = File(destinationUri.path)
                pdfView.fromFile(file)
                        .enableSwipe(true)
                        .enableDoubletap(true)
                        .defaultPage(0)
                        .linkHandler(DefaultLinkHandler(pdfView))
                        .pageFitPolicy(FitPolicy.WIDTH)
                        .load()
              }

              override fun onDownloadFailed(request: DownloadRequest?, errorCode: Int, errorMessage: String?) {
                Timber.w("Error downloading privacy policy $errorCode $errorMessage")
              }

              override fun onProgress(request: DownloadRequest?, totalBytes: Long, downloadedBytes: Long, progress: Int) {

              }
            })
    ThinDownloadManager().add(request)

  }

}
