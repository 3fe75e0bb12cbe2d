/*
 * Decides when to show a rating prompt from two stored preference values, a call counter and a
 * rated flag.
 */
package com.dravatia.ui

import android.content.SharedPreferences

import androidx.core.content.edit

import javax.inject.Inject

class RateCounter @Inject constructor(private val prefs: SharedPreferences) {

    private var counter: Int
        get() = prefs.getInt(PREF_RATE_COUNTER, 0)
        set(value) {
            prefs.edit {
                putInt(PREF_RATE_COUNTER, value)
            }
        }

    var isRated: Boolean
        get() = prefs.getBoolean(PREF_IS_APP_RATED, false)
        set(value) {
            prefs.edit {
                putBoolean(PREF_IS_APP_RATED, value)
            }
        }

    /**
     * With the limit at 1 and the app unrated, calls alternate false, true, false, true, because a
     * true result resets the counter to 0. Once the app is rated, calls only keep counting.
     */
    fun shouldShowRatingPopup(): Boolean {
        val showPopup = !isRated && counter >= MAX_COUNTER_VALUE
        if (showPopup) {
            counter = 0
        } else {
            counter++
        }
        return showPopup
    }

    companion object {
        private const val PREF_IS_APP_RATED = "PREF_IS_APP_RATED"
        private const val PREF_RATE_COUNTER = "PREF_RATE_COUNTER"
        private const val MAX_COUNTER_VALUE = 1
    }
}
