// Stand-in for the device the app runs on, under Robolectric: its accounts, and time passing on its main looper.
package com.dravatia

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

object Device {

    /**
     * Puts a Google account on the device. Robolectric keeps accounts per AccountManager, so each
     * activity's own manager gets it as the activity is created.
     */
    fun addGoogleAccount(app: Application, name: String) {
        val account = Account(name, "com.google")
        shadowOf(AccountManager.get(app)).addAccount(account)
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                shadowOf(AccountManager.get(activity)).addAccount(account)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /** Lets up to [seconds] of main-looper time pass, in small steps, until [done] holds. */
    fun runUntil(seconds: Int = 10, done: () -> Boolean): Boolean {
        repeat(seconds * 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(5)
        }
        return done()
    }

    /** The next activity the app starts within [seconds], or null. */
    fun waitForStartedActivity(app: Application, seconds: Int = 10): Intent? {
        var intent: Intent? = null
        runUntil(seconds) { intent = shadowOf(app).nextStartedActivity; intent != null }
        return intent
    }
}
