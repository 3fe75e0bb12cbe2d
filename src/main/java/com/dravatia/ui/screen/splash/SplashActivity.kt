/*
 * Runs the splash screen. Once GET_ACCOUNTS is granted, it uses the first Google account's name as
 * the device id, starts a background animation and asks the presenter to upload saved moods. The
 * splash ends through onSplashEnd when both the animation and the upload have finished, whichever
 * comes second. If there is no Google account, an account picker opens and onActivityResult tries
 * the lookup again. Results for other request codes are handed to FirstLaunch.
 */
package com.dravatia.ui.screen.splash

import android.Manifest
import android.accounts.AccountManager
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.widget.ImageView
import android.widget.Toast
import com.arellomobile.mvp.presenter.InjectPresenter
import com.dravatia.App
import com.dravatia.R
import com.dravatia.ui.FirstLaunch
import com.dravatia.ui.screen.base.BaseMvpActivity
import com.dravatia.ui.screen.main.MainActivity
import com.dravatia.utils.Utils
import com.dravatia.utils.extension.loadAnimation
import com.dravatia.utils.extension.newChooseAccountIntent
import com.dravatia.utils.extension.onAnimationEnd
import com.github.florent37.runtimepermission.kotlin.PermissionException
import com.github.florent37.runtimepermission.kotlin.coroutines.experimental.askPermission
import javax.inject.Inject
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.launch

class SplashActivity : BaseMvpActivity(), SplashView {

    companion object {
        private const val REQUEST_ACCOUNTS = 3
        private const val ACCOUNT_COM_GOOGLE = "com.google"
    }

    @InjectPresenter
    lateinit var presenter: SplashPresenter

    @Inject
    lateinit var firstLaunch: FirstLaunch

    /**
     * Set by startAnimation; onMoodSent compares the time since startTime against this to tell
     * whether the animation is already over.
     */
    private var animationDuration: Long = 0
    private var startTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        App.appComponent.inject(this)

        // Gives FirstLaunch a way to run onSplashEnd, set here before any path can reach
        // startFirstLaunchIntent.
        firstLaunch.firstLaunchCompleteListener = { onSplashEnd() }

        askPermissions()
    }

    private fun askPermissions() = launch(UI) {
        try {
            // Suspends until the user answers; a refusal throws PermissionException, so nothing
            // below runs and only the toast appears.
            this@SplashActivity.askPermission(Manifest.permission.GET_ACCOUNTS)

            // The device id is set before any upload; without an account the upload waits for
            // onActivityResult.
            if (setupDeviceId()) {
                startAnimation()
                presenter.sendLocalMoods()
            } else {
                showAccountPicker()
            }
        } catch (e: PermissionException) {
            Toast.makeText(this@SplashActivity, R.string.contacts_permission_alert, Toast.LENGTH_LONG)
                .show()
        }
    }

    private fun startAnimation() {
        with(loadAnimation(R.anim.splash_bg_enter)) {
            duration = resources.getInteger(R.integer.splash_anim_length).toLong()
            animationDuration = duration
            // If the upload is still running when the animation ends, onMoodSent finishes the
            // splash instead.
            onAnimationEnd {
                if (presenter.moodsSent) {
                    onSplashEnd()
                }
            }
            // Recorded just before the animation starts, so the elapsed time measures the
            // animation itself.
            startTime = System.currentTimeMillis()
            findViewById<ImageView>(R.id.backgroundView).startAnimation(this)
        }
    }

    override fun onMoodSent() {
        // Example: with a 2000 ms animation, an upload done at 1500 ms does nothing here and the
        // animation-end callback finishes; done at 2500 ms, this call finishes.
        val animationElapsedTime = Utils.elapsedTime(startTime)
        if (animationElapsedTime >= animationDuration) {
            onSplashEnd()
        }
    }

    private fun onSplashEnd() {
        if (firstLaunch.isFirstLaunch) {
            firstLaunch.startFirstLaunchIntent(this)
        } else {
            val intent = Intent(this, MainActivity::class.java)
            // CLEAR_TASK with NEW_TASK removes the splash from the back stack, so Back in
            // MainActivity does not return here.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        }
    }

    /**
     * Lets the user choose a Google account; the result arrives in [onActivityResult].
     */
    private fun showAccountPicker() {
        startActivityForResult(newChooseAccountIntent(ACCOUNT_COM_GOOGLE), REQUEST_ACCOUNTS)
    }

    private fun setupDeviceId(): Boolean {
        val accounts = AccountManager.get(this).getAccountsByType(ACCOUNT_COM_GOOGLE)
        // Only the first account is used; the type check repeats the filter getAccountsByType
        // already applied.
        if (accounts.isNotEmpty() && accounts[0].type == ACCOUNT_COM_GOOGLE) {
            val account = accounts[0]
            presenter.setDeviceId(account.name)
            return true
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_ACCOUNTS) {
            if (setupDeviceId()) {
                // No animation is started on this path, so animationDuration stays 0 when
                // onMoodSent compares against it.
                presenter.sendLocalMoods()
            } else {
                Snackbar.make(
                    findViewById<ImageView>(R.id.backgroundView),
                    getString(R.string.empty_google_account_message),
                    Snackbar.LENGTH_LONG
                )
                    .setAction(R.string.login) { showAccountPicker() }
                    .show()
            }
        } else {
            // Any other request code is passed on to FirstLaunch.
            firstLaunch.onActivityResult(this, requestCode, resultCode)
        }

        super.onActivityResult(requestCode, resultCode, data)
    }
}
