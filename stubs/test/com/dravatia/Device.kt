// Stand-in for the device the app runs on, under Robolectric: its accounts, and time passing on its main looper.
package com.dravatia

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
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

    private var services: Services? = null

    /**
     * Runs the app's services from now on as Android would: one instance per class, created when
     * first started or bound, given each start command, destroyed when stopped. [bindable]
     * services are created at once so that a bind finds their binder.
     */
    fun runServices(app: Application, vararg bindable: Class<out Service>): Services =
        Services(app).also { services = it; bindable.forEach { cls -> it.bindable(cls) } }

    class Services(val app: Application) {
        private val running = mutableMapOf<String, ServiceController<out Service>>()
        private var startId = 0

        @Suppress("UNCHECKED_CAST")
        private fun controller(className: String, intent: Intent?) = running.getOrPut(className) {
            Robolectric.buildService(Class.forName(className) as Class<Service>, intent).create()
        }

        fun bindable(cls: Class<out Service>) {
            val service = controller(cls.name, null).get()
            shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, cls), service.onBind(Intent(app, cls)))
        }

        fun <T : Service> get(cls: Class<T>): T? = cls.cast(running[cls.name]?.get())

        fun deliver() {
            while (true) {
                val intent = shadowOf(app).nextStartedService ?: break
                controller(intent.component!!.className, intent).withIntent(intent).startCommand(0, ++startId)
            }
            while (true) {
                val intent = shadowOf(app).nextStoppedService ?: break
                running.remove(intent.component!!.className)?.destroy()
            }
            running.filterValues { shadowOf(it.get()).isStoppedBySelf }.keys.forEach { running.remove(it)?.destroy() }
        }
    }

    /** Lets up to [seconds] of main-looper time pass, in small steps, until [done] holds. */
    fun runUntil(seconds: Int = 10, done: () -> Boolean): Boolean {
        repeat(seconds * 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            services?.takeIf { it.app === RuntimeEnvironment.getApplication() }?.deliver()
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
