/*
 * Adapts the three-method animation listener so a caller supplies only an end action.
 */
package com.dravatia.utils.extension

import android.view.animation.Animation

/**
 * Empty defaults let subclasses override just the callback they need.
 */
private abstract class SimpleAnimationListener : Animation.AnimationListener {

    override fun onAnimationRepeat(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
    }

    override fun onAnimationStart(animation: Animation?) {
    }
}

/**
 * Runs [action] once the animation ends.
 */
fun Animation.onAnimationEnd(action: () -> Unit) {
    // Replaces any listener already set on this animation.
    setAnimationListener(object : SimpleAnimationListener() {
        override fun onAnimationEnd(animation: Animation?) {
            action()
        }
    })
}
