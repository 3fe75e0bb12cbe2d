// Stand-in for SharedPreferences.edit of androidx.core:core-ktx 0.3, which no registry serves for the support library.
package androidx.core.content

import android.annotation.SuppressLint
import android.content.SharedPreferences

/** Runs [action] on a new editor, then applies it, or commits it when [commit] is true. */
@SuppressLint("ApplySharedPref")
inline fun SharedPreferences.edit(commit: Boolean = false, action: SharedPreferences.Editor.() -> Unit) {
    val editor = edit()
    action(editor)
    if (commit) editor.commit() else editor.apply()
}
