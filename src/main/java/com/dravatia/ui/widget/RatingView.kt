/*
 * Shows a rating as a row of star images, full opacity for rated stars and half for the rest.
 * Size, padding, max, start rating and whether taps are ignored come from XML attributes. The
 * stars are built in a posted runnable after construction, and the rating setter recolors whatever
 * stars exist. Tapping star i sets the rating to i + 1 and notifies onRatingChangeListener.
 */
package com.dravatia.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout

import com.dravatia.R
import com.dravatia.utils.extension.dp

class RatingView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    var onRatingChangeListener: ((rating: Int) -> Unit)? = null

    var rating = 0
        set(value) {
            field = value
            setActiveStar()
        }

    private var max = 5
    private var starSize = 0
    private var padding = 0
    private var isIndicator = false

    init {
        val attributes = context!!.obtainStyledAttributes(attrs, R.styleable.RatingView)
        starSize = attributes.getDimensionPixelSize(R.styleable.RatingView_size, dp(24).toInt())
        padding = attributes.getDimensionPixelSize(R.styleable.RatingView_padding, 0)
        isIndicator = attributes.getBoolean(R.styleable.RatingView_indicator, false)
        // Set before max is read and before any star exists, so the setter finds no children; the
        // posted runnable applies it again.
        rating = attributes.getInt(R.styleable.RatingView_rating, 0)
        max = attributes.getInt(R.styleable.RatingView_max, 5)
        attributes.recycle()

        // Padding is left out here: 48 px stars with max 5 give 240 px, while each star takes its
        // size plus twice the padding.
        minimumWidth = starSize * max
        minimumHeight = starSize
        post {
            for (i in 0 until max)
                createStar(i)
            setActiveStar()
        }
    }

    private fun createStar(index: Int) {
        // Each star box is square, starSize plus padding on both sides, for example 48 + 2 × 4 =
        // 56 px.
        val params = LinearLayout.LayoutParams(starSize + padding * 2, starSize + padding * 2)
        val view = ImageView(context)
        view.setPadding(padding, padding, padding, padding)
        view.layoutParams = params
        view.setImageResource(R.drawable.ic_star_on)
        // The tag holds the star's index, which the click handler turns into a rating.
        view.tag = index
        if (!isIndicator)
            view.setOnClickListener {
                this.rating = it.tag as Int + 1
                setActiveStar()
                onRatingChangeListener?.invoke(rating)
            }
        addView(view)
    }

    private fun setActiveStar() {
        for (i in 0 until max) {
            val imageView = getChildAt(i) as? ImageView
            // With rating 3, indices 0 to 2 are fully opaque and 3 and 4 are dimmed; rating 0 dims
            // every star.
            imageView?.alpha = if (i <= rating - 1) 1f else 0.5f
        }
    }
}
