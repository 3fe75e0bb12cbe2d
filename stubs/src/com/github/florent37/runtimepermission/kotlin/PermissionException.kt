// Stand-in for com.github.florent37:runtime-permission-kotlin, which no registry serves.
package com.github.florent37.runtimepermission.kotlin

/** Thrown by askPermission when the user denies one of the permissions asked. */
class PermissionException(val denied: List<String>) : Exception("Denied: $denied")
