/*
 * Runs an animated gradient behind a screen and switches which of several container views is
 * visible. The constructor takes the view's background as an AnimationDrawable, sets both fade
 * durations from one resource and starts it. Only when such a drawable exists is the object
 * registered as a lifecycle observer: ON_RESUME and ON_PAUSE then restart and stop the animation,
 * and ON_CREATE and ON_DESTROY add and remove it as a back-stack listener. Containers are kept as
 * ids and looked up on the activity each time they are shown.
 */
package com.dravatia.ui.widget

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.OnLifecycleEvent
import android.graphics.drawable.AnimationDrawable
import android.support.annotation.IdRes
import android.support.v4.app.FragmentManager
import android.support.v7.app.AppCompatActivity
import android.view.View

import androidx.core.view.isVisible

import com.dravatia.R
import com.dravatia.utils.extension.isBackStackEmpty

class GradientBackground(
    val activity: AppCompatActivity,
    view: View,
    @IdRes primaryContainer: View? = null,
    @IdRes vararg containerViews: View
) : LifecycleObserver, FragmentManager.OnBackStackChangedListener {

    private val resources = view.resources
    /**
     * Null when the background is not an AnimationDrawable; every use goes through a safe call, so
     * nothing animates then.
     */
    private var animationDrawable = view.background as? AnimationDrawable
    private var containerViews: List<Int>? = null
    private var primaryContainer: Int? = null

    init {
        animationDrawable?.run {
            resources.getInteger(R.integer.main_gradient_duration).let {
                setEnterFadeDuration(it)
                setExitFadeDuration(it)
            }
            start()
            // Registration happens inside run, so without an AnimationDrawable the lifecycle
            // methods never fire and the back-stack listener is never added.
            activity.lifecycle.addObserver(this@GradientBackground)
        }
        // With the view as callback, the drawable invalidates that view, so each animation frame
        // gets redrawn.
        animationDrawable?.callback = view
        animationDrawable?.setVisible(true, true)

        // Only the ids of the container views are kept
        containerViews.map { it.id }.apply { this@GradientBackground.containerViews = this }
        this.primaryContainer = primaryContainer?.id
    }

    /**
     * Shows only the container whose id matches, and hides every other listed container.
     */
    fun showContainer(container: View): Unit? =
        containerViews?.forEach {
            // Ids are looked up on the activity, so each listed container must be in the
            // activity's view hierarchy; with ids A, B and C and container B, only B ends up
            // visible.
            val view = activity.findViewById<View>(it)
            view.isVisible = it == container.id
        }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        activity.supportFragmentManager.addOnBackStackChangedListener(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(){
        activity.supportFragmentManager.removeOnBackStackChangedListener(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun start() {
        if (animationDrawable?.isRunning == false) {
            animationDrawable?.start()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun stop() {
        if (animationDrawable?.isRunning == true) {
            animationDrawable?.stop()
        }
    }

    override fun onBackStackChanged() {
        primaryContainer?.let {
            // Only a fully emptied back stack brings the primary container back; popping to a
            // non-empty stack leaves visibility as it is.
            if (activity.supportFragmentManager.isBackStackEmpty) {
                val view = activity.findViewById<View>(it)
                showContainer(view)
            }
        }
    }
}
