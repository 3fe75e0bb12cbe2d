/*
 * Runs a chain of intro screens on first launch. Each activity is started for a result, and the
 * request code that comes back picks the next screen. The host activity must call
 * startFirstLaunchIntent once, then forward every onActivityResult here. The order is features
 * video (code 4), privacy policy (1), service conditions (2) and tutorial video (1000). After that
 * the first-launch flag is cleared and the listener fires.
 */
package com.dravatia.ui

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.core.os.bundleOf

import com.dravatia.R
import com.dravatia.data.ApplicationService
import com.dravatia.ui.screen.intro.conditions.ServiceConditionsActivity
import com.dravatia.ui.screen.intro.features.VideoPreviewActivity
import com.dravatia.ui.screen.intro.privacypolicy.PrivacyPolicyActivity

import javax.inject.Inject

class FirstLaunch @Inject constructor(private val appService: ApplicationService) {

    /**
     * Called once the flow finishes; nothing is notified if it is left null.
     */
    var firstLaunchCompleteListener: (() -> Unit)? = null

    fun startFirstLaunchIntent(activity: Activity) {
        activity.startActivityForResult(featuresIntent(activity), REQUEST_POLICY_ACTIVITY)
    }

    /**
     * Only the conditions branch reads resultCode, so every other code moves forward whatever the
     * screen returned.
     */
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int) {
        when (requestCode) {
            REQUEST_FEATURES_ACTIVITY ->
                activity.startActivityForResult(
                        Intent(activity, ServiceConditionsActivity::class.java).apply { putExtras(bundleOf()) },
                        REQUEST_CONDITIONS_ACTIVITY)
            REQUEST_CONDITIONS_ACTIVITY -> {
                // Code 1 comes back from the privacy policy screen. RESULT_OK opens the service
                // conditions; any other result restarts the flow from the features video.
                if (resultCode == Activity.RESULT_OK)
                    activity.startActivityForResult(
                            Intent(activity, ServiceConditionsActivity::class.java).apply { putExtras(bundleOf()) },
                            REQUEST_TUTORIAL_ACTIVITY)
                else
                    activity.startActivityForResult(featuresIntent(activity).apply {
                        // These flags ask the system to clear the activities above it and in the
                        // task before the features video starts again.
                        flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP
                                or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    }, REQUEST_POLICY_ACTIVITY)
            }
            // The tutorial's request code is not handled above, so its result completes the flow
            REQUEST_TUTORIAL_ACTIVITY ->
                activity.startActivityForResult(tutorialIntent(activity), 1000)
            REQUEST_POLICY_ACTIVITY ->
                activity.startActivityForResult(
                        Intent(activity, PrivacyPolicyActivity::class.java).apply { putExtras(bundleOf()) },
                        REQUEST_CONDITIONS_ACTIVITY)
            else -> {
                // Reached with code 1000 from the tutorial video, or with any code not listed
                // above; clearing the flag makes isFirstLaunch read false afterwards.
                appService.isFirstLaunch = false
                firstLaunchCompleteListener?.invoke()
            }
        }
    }

    private fun tutorialIntent(context: Context): Intent =
            VideoPreviewActivity.createIntent(
                    context, context.getString(R.string.instructions),
                    appService.getTutorialVideoUri(), R.drawable.instr_preview)

    private fun featuresIntent(context: Context): Intent =
            VideoPreviewActivity.createIntent(
                    context, context.getString(R.string.title_activity_features),
                    appService.getFeaturesVideoUri(), R.drawable.about_preview)


    /**
     * Read on each access, so it shows the value written in the else branch.
     */
    val isFirstLaunch get() = appService.isFirstLaunch

    companion object {
        private const val REQUEST_FEATURES_ACTIVITY = 0
        private const val REQUEST_CONDITIONS_ACTIVITY = 1
        private const val REQUEST_TUTORIAL_ACTIVITY = 2
        private const val REQUEST_POLICY_ACTIVITY = 4
    }
}
