// Stand-in for com.github.florent37:runtime-permission-kotlin, which no registry serves.
package com.github.florent37.runtimepermission.kotlin.coroutines.experimental

import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat
import com.github.florent37.runtimepermission.kotlin.PermissionException
import kotlin.coroutines.experimental.Continuation
import kotlin.coroutines.experimental.suspendCoroutine

/**
 * Returns at once when every permission is granted. Otherwise asks through a headless fragment of
 * this activity and suspends until the user answers; throws PermissionException if one is denied.
 */
suspend fun FragmentActivity.askPermission(vararg permissions: String) {
    // Unlike the library's askPermission, which returns a PermissionResult, this stub returns
    // nothing, and its exception puts permanently denied permissions in the same single denied
    // list as the rest.
    if (permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }) return
    suspendCoroutine<Unit> { continuation ->
        val fragment = PermissionFragment()
        fragment.permissions = arrayOf(*permissions)
        fragment.continuation = continuation
        supportFragmentManager.beginTransaction().add(fragment, PermissionFragment.TAG).commitAllowingStateLoss()
    }
}

class PermissionFragment : Fragment() {
    companion object {
        const val TAG = "runtime-permission"
        private const val REQUEST_CODE = 23
    }

    var permissions: Array<String> = emptyArray()
    var continuation: Continuation<Unit>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestPermissions(permissions, REQUEST_CODE)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode != REQUEST_CODE) return
        fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
        val denied = permissions.filterIndexed { index, _ -> grantResults.getOrNull(index) != PackageManager.PERMISSION_GRANTED }
        val waiting = continuation ?: return
        continuation = null
        if (denied.isEmpty()) waiting.resume(Unit) else waiting.resumeWithException(PermissionException(denied))
    }
}
