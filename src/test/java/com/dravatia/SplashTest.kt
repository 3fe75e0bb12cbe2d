package com.dravatia

import android.Manifest
import android.content.Context
import com.dravatia.ui.screen.main.MainActivity
import com.dravatia.ui.screen.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashTest {

    @Test
    fun splashOpensMainForReturningUser() {
        val app = RuntimeEnvironment.getApplication() as App
        Device.addGoogleAccount(app, "ann@example.com")
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS)
        app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE).edit().putBoolean("PREF_FIRST_LAUNCH", false).commit()

        Robolectric.buildActivity(SplashActivity::class.java).setup()

        val next = Device.waitForStartedActivity(app)
        assertEquals(MainActivity::class.java.name, next?.component?.className)
    }
}
