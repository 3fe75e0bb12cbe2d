/*
 * Rates the app: a star rating above the threshold opens the Play Store listing and a lower one
 * opens an email draft, both launched for a result with the same request code. Any returning
 * result marks the app as rated through the presenter and then fires onRatingSetListener, while
 * the skip button fires the listener without marking anything. While the fragment is resumed, the
 * main activity shows its toolbar back arrow.
 */
package com.dravatia.ui.screen.rating

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.view.View
import android.widget.Button
import com.arellomobile.mvp.presenter.InjectPresenter
import com.dravatia.R
import com.dravatia.ui.screen.base.BaseMvpFragment
import com.dravatia.ui.screen.main.MainActivity
import com.dravatia.ui.widget.RatingView
import com.dravatia.utils.extension.emailIntent
import com.dravatia.utils.extension.getGooglePlayLink

class AppRatingFragment : BaseMvpFragment() {
    companion object {
        /**
         * Ratings of 2 or below count as negative, so 3 opens the store and 2 opens email.
         */
        private const val NEGATIVE_RATING_THRESHOLD = 2
        private const val REQUEST_RATING = 1
    }

    @InjectPresenter lateinit var presenter: AppRatingPresenter
    var onRatingSetListener: (() -> Unit)? = null
    @LayoutRes override val layoutRes = R.layout.fragment_app_rating
    /**
     * Null when another activity hosts the fragment, which turns the toolbar calls in onResume and
     * onPause into no-ops.
     */
    private val mainActivity by lazy { activity as? MainActivity }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.skipButton).setOnClickListener { onRatingSetListener?.invoke() }
        view.findViewById<RatingView>(R.id.ratingBar).onRatingChangeListener = { rating ->
            if (rating > NEGATIVE_RATING_THRESHOLD) {
                startGooglePlayActivity()
            } else {
                startEmailIntent()
            }
        }
    }

    private fun startEmailIntent() {
        try {
            startActivityForResult(
                    context.emailIntent(getString(R.string.contact_email), getString(R.string.rating_email_subject)),
                    REQUEST_RATING
            )
        } catch (e: ActivityNotFoundException) {
            // With no mail app the failure is only logged, so no result comes back and the app is
            // not marked as rated.
            e.printStackTrace()
        }
    }

    private fun startGooglePlayActivity() {
        val appPackageName = context.packageName
        try {
            startActivityForResult(
                    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")),
                    REQUEST_RATING
            )
        } catch (anfe: ActivityNotFoundException) {
            // Falls back to the web link from getGooglePlayLink when no installed app handles the
            // market URI.
            startActivityForResult(
                    Intent(Intent.ACTION_VIEW, Uri.parse(context.getGooglePlayLink())),
                    REQUEST_RATING
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs for any returning activity, cancelled or not, because neither the request code nor
        // the result code is checked.
        presenter.disableRatingCounter()
        onRatingSetListener?.invoke()
    }

    override fun onResume() {
        super.onResume()
        mainActivity?.showToolbarBackArrow(true)
    }

    override fun onPause() {
        super.onPause()
        mainActivity?.showToolbarBackArrow(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        onRatingSetListener = null
    }
}
