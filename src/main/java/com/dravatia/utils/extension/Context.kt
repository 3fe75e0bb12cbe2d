/*
 * Context and View helpers for dp conversion, permission checks, animations, account-picker and
 * support-mail intents, and error toasts.
 */
package com.dravatia.utils.extension

import android.accounts.AccountManager
import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.support.annotation.AnimRes
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import com.dravatia.App
import com.dravatia.R
import com.dravatia.data.api.exception.ApiError
import com.dravatia.data.api.exception.ApiException

// region Context

fun Context.dp(value: Int): Float = dp(value.toFloat())

/**
 * Converts dp to pixels by the screen density; 16 dp at density 2.0 gives 32f. The Int and View
 * overloads all end here.
 */
fun Context.dp(value: Float): Float = value * resources.displayMetrics.density

fun View.dp(value: Int): Float = context.dp(value.toFloat())

fun View.dp(value: Float): Float = context.dp(value)

/**
 * Throws ClassCastException unless the application object is App.
 */
fun Context.app(): App {
    return (applicationContext as App)
}

fun Context.getGooglePlayLink(): String = "https://play.google.com/store/apps/details?id=$packageName"

/**
 * Before API 23 this returns true, since runtime checks do not apply there. An empty list also
 * returns true. It stops at the first permission that is not granted.
 */
fun Context.hasPermissions(vararg permissions: String): Boolean {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        
        for (permission in permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        
    }
    return true
}

fun Context.loadAnimation(@AnimRes id: Int): Animation = AnimationUtils.loadAnimation(this, id)

// endregion

// region Intent

@TargetApi(23)
fun Context.newChooseAccountIntent(vararg accountTypes: String): Intent {
    // The older overload takes an extra boolean, passed here as false.
    return if (Build.VERSION.SDK_INT >= 23) {
        AccountManager.newChooseAccountIntent(null, null, accountTypes, null, null, null, null)
    } else {
        AccountManager.newChooseAccountIntent(
            null, null,
            accountTypes, false, null, null, null, null
        )
    }
}

// endregion

// region Functions

fun Context?.sendSupportEmail() {
    // Does nothing when the context is null; otherwise it starts a send-to intent addressed to the
    // support mailbox.
    this?.let {
        it.startActivity(Intent(Intent.ACTION_SENDTO).apply {
            type = "text/html"
            data = Uri.parse("mailto:support@app.example")
        })
    }
}

/**
 * A no-internet ApiException shows the no-internet message, and any other throwable shows the
 * common error. A null context shows nothing.
 */
fun onBaseError(context: Context?, throwable: Throwable) {
    if (throwable is ApiException && throwable.apiError == ApiError.NO_INTERNET) {
        context?.let {
            Toast.makeText(context, R.string.error_no_internet, Toast.LENGTH_SHORT).show()
        }
    } else {
        context?.let {
            Toast.makeText(context, R.string.common_error, Toast.LENGTH_SHORT).show()
        }
    }
}

// endregion
