/*
 * Plays one video full screen and reports through the activity result how playback ended.
 * createIntent packs the video URI, as a string, and an optional window title into extras, and
 * onCreate reads them back, wires the media controller and starts playback at once. Completion
 * sets RESULT_OK and the close button sets RESULT_CANCELED, and both finish the activity.
 * onConfigurationChanged shows or hides the close button based on the controller's own back
 * button.
 */
package com.dravatia.ui.screen.video

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.core.os.bundleOf

import com.dravatia.R
import kotlinx.android.synthetic.main.activity_video.*

class VideoActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_VIDEO_URL = "EXTRA_VIDEO_URL"
        private const val EXTRA_WINDOW_TITLE = "EXTRA_WINDOW_TITLE"

        /**
         * The URI is stored as a string, so onCreate must turn it back with Uri.parse; a null
         * title is still put into the bundle, as a null value.
         */
        fun createIntent(context: Context, windowTitle: String?, videoUri: Uri) =
            Intent(context, VideoActivity::class.java).apply {
                val extras = listOf(
                    EXTRA_VIDEO_URL to videoUri.toString(),
                    EXTRA_WINDOW_TITLE to windowTitle
                ).toTypedArray()
                putExtras(bundleOf(*extras))
            }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // The close button is shown only while the controller hides its own back button
        val closeButton = findViewById<View>(R.id.closeButton)
        val backButton = mediaControllerView.findViewById<View>(R.id.back_btn)
        closeButton.visibility = if (backButton.visibility == View.INVISIBLE) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video)
        // Keeps the display from sleeping for as long as this window is shown, not just while the
        // video plays.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        mediaControllerView.setTitle(intent.getStringExtra(EXTRA_WINDOW_TITLE))
        mediaControllerView.findViewById<TextView>(R.id.error_text).setText(R.string.common_error)
        val videoUri = Uri.parse(intent.getStringExtra(EXTRA_VIDEO_URL))

        mediaControllerView.setOnLoadingView(R.layout.video_progress_view)
        trainingRoot.setOnClickListener {
            mediaControllerView.show()
        }
        closeButton.setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        // The controller is attached before the URI is set and start is called, so it controls the
        // playback from the first frame.
        videoView.setAutoRotation(false)
        videoView.setMediaController(mediaControllerView)
        videoView.setVideoURI(videoUri)
        videoView.start()
        // Completion and the close button both finish the activity, so the caller gets exactly one
        // result, telling a watched video from an abandoned one.
        videoView.setOnCompletionListener {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

}
