// The start: plays the device under Robolectric. Starts the API server stand-in, then App and the
// launcher activity with a Google account on the device and every permission granted, and follows
// each activity that starts, printing it and saving a PNG of it to target/screens/.
// Run with: mvn -B test -Dtest=Start
package com.dravatia

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import com.dravatia.server.ApiServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {

    private val screens = File("target/screens").apply { mkdirs() }

    @Test
    fun start() {
        ApiServer.shared
        val app = RuntimeEnvironment.getApplication()
        Device.addGoogleAccount(app, System.getProperty("account", "user@example.com"))
        val permissions = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
        shadowOf(app).grantPermissions(*permissions)

        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var count = 0
        while (intent != null && count < MAX_SCREENS) {
            val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
            // Lets images that load in the background (Glide) arrive before the screen is saved.
            repeat(5) { Device.runUntil(1) { false }; Thread.sleep(100) }
            count++
            println("Screen $count: ${activityClass.simpleName} \"${activity.title}\"")
            save(activity, File(screens, "%02d-%s.png".format(count, activityClass.simpleName)))
            intent = Device.waitForStartedActivity(app, SECONDS_PER_SCREEN)
        }
        println("Reached $count screens")
    }

    private fun save(activity: Activity, file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        // A first frame starts cross-fades, such as Glide's; the saved one shows where they end.
        view.draw(Canvas(bitmap))
        Device.runUntil(1) { false }
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    companion object {
        private const val MAX_SCREENS = 10
        private const val SECONDS_PER_SCREEN = 10
    }
}
