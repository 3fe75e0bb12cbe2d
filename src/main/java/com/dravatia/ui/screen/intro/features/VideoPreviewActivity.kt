/*
 * Shows a rounded preview image of a video under its title and opens VideoActivity when the image
 * is tapped. Callers build the launch intent through createIntent, which packs the title, the
 * video URI as a string and a drawable resource id; onCreate, loadPreview and the click listener
 * read them back. When VideoActivity returns, this screen closes itself, so the user does not land
 * back on the preview.
 */
package com.dravatia.ui.screen.intro.features

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.WindowManager
import androidx.core.os.bundleOf
import com.arellomobile.mvp.presenter.InjectPresenter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.dravatia.R
import com.dravatia.ui.screen.base.BaseMvpActivity
import com.dravatia.ui.screen.video.VideoActivity
import kotlinx.android.synthetic.main.activity_video_preview.*

class VideoPreviewActivity: BaseMvpActivity(), FeaturesView {

  companion object {
    private const val REQUEST_SHOW_VIDEO = 0
    private const val EXTRA_TITLE = "EXTRA_TITLE"
    private const val EXTRA_VIDEO_URI = "EXTRA_VIDEO_URI"
    private const val EXTRA_PREVIEW_IMAGE = "EXTRA_PREVIEW_IMAGE"
    /**
     * The URI travels as a string and is parsed back in the click listener; previewRes is handed
     * straight to Glide's load, so it must be a drawable resource id.
     */
    fun createIntent(context: Context, title: String, videoUri: Uri, previewRes: Int): Intent {
      return Intent(context, VideoPreviewActivity::class.java).apply { putExtras(bundleOf(
          EXTRA_TITLE to title,
          EXTRA_VIDEO_URI to videoUri.toString(),
          EXTRA_PREVIEW_IMAGE to previewRes
      )) }
    }
  }

  @InjectPresenter
  lateinit var presenter: FeaturesPresenter

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_video_preview)
    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    setSupportActionBar(toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    loadPreview()
    setupPreviewClickListener()
    // The title is set after the click listener is attached, but the listener reads title only
    // when tapped, so it still passes this value on.
    setTitle(intent.getStringExtra(EXTRA_TITLE))
  }

  override fun onPostCreate(savedInstanceState: Bundle?) {
    super.onPostCreate(savedInstanceState)
    supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close)
  }

  override fun onOptionsItemSelected(item: MenuItem?): Boolean {
    // finish is called for the home arrow, yet the item still goes on to super instead of being
    // reported as consumed.
    if (item?.itemId == android.R.id.home) {
      finish()
    }
    return super.onOptionsItemSelected(item)
  }

  private fun loadPreview() {
    val cornerRadius = resources.getDimensionPixelSize(R.dimen.video_preview_corner_radius)
    val options = RequestOptions()
        .transform(MultiTransformation(
            CenterInside(),
            RoundedCorners(cornerRadius)
        ))
    val previewRes = intent.getIntExtra(EXTRA_PREVIEW_IMAGE, -1)
    Glide.with(this)
        .load(previewRes)
        .transition(DrawableTransitionOptions.withCrossFade())
        .apply(options)
        .into(previewImage)
  }

  private fun setupPreviewClickListener() {
    previewImage.setOnClickListener {
      val intent = VideoActivity.createIntent(this, title.toString(),
          Uri.parse(intent.getStringExtra(EXTRA_VIDEO_URI)))
      startActivityForResult(intent, REQUEST_SHOW_VIDEO)
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Any result code counts, so both a normal return and a cancel from VideoActivity close this
    // preview as well.
    if (requestCode == REQUEST_SHOW_VIDEO) {
      finish()
    }
  }

}
