package com.dravatia.data

/**
 * The identifier sent as "identifier" with every API call: the name of the device's first Google
 * account. Empty until setDeviceId runs; nothing persists it.
 */
class DeviceId {

    var value: String = ""
        private set

    fun setDeviceId(email: String) {
        value = email
    }
}
