/*
 * Mutable holder of a subscription state that starts unsubscribed; only the SUBSCRIBED state
 * counts as subscribed.
 */
package com.dravatia.ui.model

class SubscriptionFlag {

    enum class State {
        SUBSCRIBED, UNSUBSCRIBED, TRIAL_EXPIRED, CANCELLED
    }

    var state: State = State.UNSUBSCRIBED

    fun isSubscribed() = state == State.SUBSCRIBED
}
