/*
 * Gathers app-level settings and lookups: ApiService calls for the notification flag and the terms
 * and privacy documents, flags kept in SharedPreferences, an airplane-mode check, and URIs of
 * bundled videos picked by the current language. Each preference property reads with a fixed
 * default and writes through the core-ktx edit block, which applies the change without waiting for
 * disk.
 */
package com.dravatia.data

import android.content.SharedPreferences
import android.net.Uri
import android.provider.Settings

import androidx.core.content.edit

import com.dravatia.App
import com.dravatia.data.api.ApiService
import com.dravatia.data.api.model.DataResponse
import com.dravatia.data.api.model.FileDto
import com.dravatia.ui.LocaleManager

import javax.inject.Inject

import kotlinx.coroutines.experimental.Deferred

class ApplicationService @Inject constructor(
    private val app: App,
    private val prefs: SharedPreferences,
    private val api: ApiService,
    private val deviceId: DeviceId
) {

    /**
     * Lowercased name of the language from LocaleManager, e.g. a language named EN gives en; it
     * becomes the suffix of raw video resource names.
     */
    private val locale: String
        get() = LocaleManager.getLanguage(app).name.toLowerCase()

    /**
     * Identifies this device by deviceId.value and returns the ApiService result without awaiting
     * it.
     */
    fun sendNotificationEnabledFlag(isEnabled: Boolean) =
        api.notification(deviceId.value, isEnabled)

    fun getTermOfUse(): Deferred<DataResponse<FileDto>> = api.getTermOfUse()

    fun getPrivacyPolicy(): Deferred<DataResponse<FileDto>> = api.getPrivacyPolicy()

    var pushNotificationsEnabled: Boolean
        set(value) {
            prefs.edit { putBoolean(PREF_PUSH_NOTIFICATIONS, value) }
        }
        get() {
            // Defaults to true, so push notifications count as on until false is stored.
            return prefs.getBoolean(PREF_PUSH_NOTIFICATIONS, true)
        }

    var isFirstLaunch: Boolean
        set(value) {
            prefs.edit { putBoolean(PREF_FIRST_LAUNCH, value) }
        }
        get() {
            // Reads true until isFirstLaunch = false is stored.
            return prefs.getBoolean(PREF_FIRST_LAUNCH, true)
        }

    /**
     * This flag and the privacy flag default to false, so neither counts as accepted until true is
     * stored.
     */
    var conditionAgreed: Boolean
        set(value) {
            prefs.edit { putBoolean(PREF_CONDITIONS_AGREED, value) }
        }
        get() {
            return prefs.getBoolean(PREF_CONDITIONS_AGREED, false)
        }

    fun setPrivacyAgreed(value: Boolean) {
        prefs.edit { putBoolean(PREF_PRIVACY_AGREED, value) }
    }

    fun getPrivacyAgreed(): Boolean {
        return prefs.getBoolean(PREF_PRIVACY_AGREED, false)
    }

    fun isAirplaneModeOn(): Boolean {
        // Non-zero means on; 0 is also the result when the setting is absent.
        return Settings.System.getInt(app.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0
    }

    fun getFeaturesVideoUri() = Uri.parse("android.resource://" + app.packageName + "/raw/about_" + locale)

    fun getTutorialVideoUri() = Uri.parse("android.resource://" + app.packageName + "/raw/instruction_" + locale)

    /**
     * Keys in the preferences file; renaming one makes existing stored values read as their
     * defaults.
     */
    companion object {
        private const val PREF_FIRST_LAUNCH = "PREF_FIRST_LAUNCH"
        private const val PREF_CONDITIONS_AGREED = "PREF_CONDITIONS_AGREED"
        private const val PREF_PRIVACY_AGREED = "PREF_PRIVACY_AGREED"
        private const val PREF_PUSH_NOTIFICATIONS = "PREF_PUSH_NOTIFICATIONS"
    }
}
