package com.dravatia.ui.screen.training.player

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.support.v7.app.AppCompatActivity

/**
 * Contains broadcast sender/receiver functions to pass player events from a service to activities
 */
object PlayerUiCallbacks {
    /**
     * Senders and receivers match on these exact action strings, so both sides must use these
     * constants.
     */
    const val ACTION_TRACK_READY = "ACTION_TRACK_READY"
    const val ACTION_PLAYER_COMPLETED = "ACTION_PLAYER_COMPLETED"
    const val ACTION_PLAYER_ALL_FINISHED = "ACTION_PLAYER_ALL_FINISHED"
    const val ACTION_PLAYER_READY = "ACTION_PLAYER_READY"
    const val EXTRA_SESSION_ID = "EXTRA_SESSION_ID"
    const val EXTRA_IS_SKIPPABLE_TRACK = "EXTRA_IS_SKIPPABLE_TRACK"


    /**
     * Sent when the player is ready to play, carrying its audio session id
     */
    fun notifyPlayerReady(context: Service, sessionId: Int) {
        val intent = Intent(ACTION_PLAYER_READY)
        intent.putExtra(EXTRA_SESSION_ID, sessionId)

        // Delivered to every receiver registered for this action string.
        context.sendBroadcast(intent)
    }

    /**
     * Sent when a track is ready to start, telling whether it can be skipped
     */
    fun notifyTrackReady(context: Service, isSkippable: Boolean) {
        val intent = Intent(ACTION_TRACK_READY)
        intent.putExtra(EXTRA_IS_SKIPPABLE_TRACK, isSkippable)

        context.sendBroadcast(intent)
    }

    /**
     * Carries no extras; receivers act on the action alone.
     */
    fun notifyAllFinished(context: Service) {
        val intent = Intent(ACTION_PLAYER_ALL_FINISHED)

        context.sendBroadcast(intent)
    }

    fun notifyTrackCompleted(context: Service) {
        val intent = Intent(ACTION_PLAYER_COMPLETED)

        context.sendBroadcast(intent)
    }

    fun registerReceiverActions(activity: AppCompatActivity, receiver: BroadcastReceiver) {
        // The same receiver gets all four actions, so its onReceive must branch on intent.action.
        activity.registerReceiver(receiver, IntentFilter(ACTION_TRACK_READY))
        activity.registerReceiver(receiver, IntentFilter(ACTION_PLAYER_READY))
        activity.registerReceiver(receiver, IntentFilter(ACTION_PLAYER_COMPLETED))
        activity.registerReceiver(receiver, IntentFilter(ACTION_PLAYER_ALL_FINISHED))

    }

    fun unregisterReceiver(activity: AppCompatActivity, receiver: BroadcastReceiver) {
        // One call removes the receiver from all four filters registered above. It throws
        // IllegalArgumentException if the receiver is not registered.
        activity.unregisterReceiver(receiver)
    }
}
