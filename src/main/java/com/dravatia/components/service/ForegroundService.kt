/*
 * Base for services that run in the foreground. Each start command posts the subclass's
 * notification under its id, and a bound client gets the service instance back through the binder.
 */
package com.dravatia.components.service

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

abstract class ForegroundService : Service() {

    data class ForegroundNotification(val notification: Notification, val id: Int)
    inner class ForegroundBinder : Binder() {
        @Suppress("UNCHECKED_CAST")
        fun <T> getService(): T {
            // Unchecked cast: the caller picks T, so a wrong type fails with ClassCastException
            // where the result is used.
            return this@ForegroundService as T
        }
    }

    abstract val notification: ForegroundNotification

    private var binder = ForegroundBinder()

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        with(notification) { startForeground(id, notification) }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent?): IBinder = binder
}
