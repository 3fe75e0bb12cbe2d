/*
 * Catches touches on a view and tells single taps from double taps, reporting them through
 * OnTapListener. Every touch action raises tapCount; on each ACTION_DOWN the view either reports a
 * double tap, when enough actions are counted and the last recorded down was under 300 ms ago, or
 * posts a delayed single-tap runnable and records the time. The runnable resets the count and
 * reports a single tap unless a double tap removed it first. The Handler uses the thread that
 * built the view.
 */
package com.dravatia.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class PlayerControllerOverlayView : View {

    companion object {
        private const val MAX_TAP_COUNT = 2
        private const val DOUBLE_TAP_TIMEOUT = 300L
    }

    interface OnTapListener {
        fun onSingleTap()
        fun onDoubleTap()
    }

    private var lastTapTime = 0L
    private val tapHandler = Handler()
    var onTapListener: OnTapListener? = null
    /**
     * Counts every down, up and pointer action, not whole taps, so one finished tap already adds
     * two.
     */
    internal var tapCount = 0

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_UP -> {
                tapCount++
            }
            MotionEvent.ACTION_DOWN -> {
                tapCount++
                if (tapCount >= MAX_TAP_COUNT && getEventTimeout() < DOUBLE_TAP_TIMEOUT) {
                    tapHandler.removeCallbacks(singleTapHandlerRunnable)
                    tapCount = 0
                    onTapListener?.onDoubleTap()
                } else {
                    tapHandler.postDelayed(singleTapHandlerRunnable, DOUBLE_TAP_TIMEOUT)
                    lastTapTime = System.currentTimeMillis()
                }
            }
            MotionEvent.ACTION_POINTER_UP -> {
                tapCount++
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                tapCount++
            }
        }
        // Consuming every event keeps the rest of each gesture coming to this view.
        return true
    }

    private val singleTapHandlerRunnable = Runnable {
        tapCount = 0
        onTapListener?.onSingleTap()
    }

    private fun getEventTimeout(): Long {
        return System.currentTimeMillis() - lastTapTime
    }


}
