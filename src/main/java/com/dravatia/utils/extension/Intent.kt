/*
 * Builders for activity and mail intents.
 */
package com.dravatia.utils.extension

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import kotlin.reflect.KClass

/**
 * Makes the activity the root of a fresh task: CLEAR_TASK together with NEW_TASK clears the
 * existing task first.
 */
fun Context.clearNewTaskIntent(activityClass: KClass<out Activity>) = Intent(
    this,
    activityClass.java
).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

/**
 * Builds a mailto URI with an encoded subject and body. With both set, the URI reads
 * mailto:<email>?&subject=Hi&body=Yo. With neither set, it is just mailto:<email>.
 */
fun Context.emailIntent(email: String, subject: String? = null, text: String? = null): Intent {
    val stringBuilder = StringBuilder("mailto:$email")
    
    if (text != null || subject != null) {
        stringBuilder.append("?")
    }
    
    if (subject != null) {
        stringBuilder.append("&subject=${Uri.encode(subject)}")
    }
    
    if (text != null) {
        stringBuilder.append("&body=${Uri.encode(text)}")
    }
    
    return Intent(Intent.ACTION_SENDTO, Uri.parse(stringBuilder.toString()))
}

/**
 * The reified T supplies the activity class, and each pair becomes a bundle extra.
 */
private inline fun <reified T> Context.intentFor(vararg extras: Pair<String, Any>): Intent =
    Intent(this, T::class.java).putExtras(bundleOf(*extras))

private inline fun <reified T> Context.clearNewTaskIntent(): Intent =
    Intent(this, T::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
