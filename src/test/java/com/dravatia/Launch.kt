package com.dravatia

import android.Manifest
import android.content.Context
import com.dravatia.server.ApiServer
import com.dravatia.ui.screen.main.MainActivity
import com.dravatia.ui.screen.splash.SplashActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread

/** Runs the splash as a returning user of [account] and opens the MainActivity that it starts, once the device is registered. */
fun startMain(app: App, account: String): MainActivity {
    Device.addGoogleAccount(app, account)
    shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS)
    app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE).edit().putBoolean("PREF_FIRST_LAUNCH", false).commit()
    Robolectric.buildActivity(SplashActivity::class.java).setup()
    val main = Robolectric.buildActivity(MainActivity::class.java, Device.waitForStartedActivity(app)).setup().get()
    assertTrue(Device.runUntil { ApiServer.shared.device(account) != null })
    return main
}

/** Runs [block] off the main thread, as Room requires, and returns its result. */
fun <T> onWorker(block: () -> T): T {
    var result: T? = null
    thread { result = block() }.join()
    @Suppress("UNCHECKED_CAST")
    return result as T
}
