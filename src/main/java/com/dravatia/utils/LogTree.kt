/*
 * A debug tree that drops messages below INFO, so verbose and debug logs are never written.
 */
package com.dravatia.utils

import android.util.Log
import timber.log.Timber

class LogTree : Timber.DebugTree() {

    override fun isLoggable(tag: String?, priority: Int): Boolean {
        return priority >= Log.INFO
    }
}
