/*
 * Turns each incoming push message into a system notification that opens the splash screen.
 * Nothing is shown when the injected ApplicationService reports push notifications as disabled.
 */
package com.dravatia.components.service

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.support.v4.app.NotificationCompat
import com.dravatia.App
import com.dravatia.R
import com.dravatia.data.ApplicationService
import com.dravatia.ui.screen.splash.SplashActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import javax.inject.Inject

class AppFirebaseMessagingService : FirebaseMessagingService() {

    @Inject lateinit var appService: ApplicationService

    init {
        App.appComponent.inject(this)
    }

    @SuppressLint("IconColors")
    override fun onMessageReceived(message: RemoteMessage?) {
        super.onMessageReceived(message)
        // The setting is read again for every message, so a change applies to the next message
        // that arrives.
        if (!appService.pushNotificationsEnabled) return

        val intent = Intent(this, SplashActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // The new-task and clear-task flags start the app fresh from the splash screen.
        // FLAG_ONE_SHOT lets this pending intent be sent only once.
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT)
        val channelId = applicationContext.getString(R.string.def_notification_channel_id)
        // Falls back to the app name when the message has no notification payload or no title. The
        // body is passed as is and may be null.
        val title = message?.notification?.title ?: applicationContext.getString(R.string.app_name)
        val builder =
                NotificationCompat.Builder(this, channelId)
                        .setContentText(message?.notification?.body)
                        .setSmallIcon(R.drawable.ic_notification_24dp)
                        .setContentIntent(pendingIntent)
                        .setContentTitle(title)
                        .setAutoCancel(true)

        with(getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager) {
            // The fixed id 0 makes each new message replace the previous notification rather than
            // adding another one.
            notify(0, builder.build())
        }
    }
}
