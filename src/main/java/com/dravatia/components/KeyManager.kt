/*
 * Creates and reloads named AES keys, with the text form of each key kept in SharedPreferences
 * under its name.
 */
package com.dravatia.components

import android.content.SharedPreferences
import android.util.Base64

import javax.crypto.KeyGenerator
import javax.crypto.spec.SecretKeySpec
import javax.inject.Inject

class KeyManager @Inject constructor(private val preferences: SharedPreferences) {

    fun getSecretKey(name: String): SecretKeySpec {
        // Throws if generateNewKey was never called for this name, because the stored value is
        // then null.
        val oldKey = preferences.getString(name, null)!!.toByteArray()
        return shiftKey(oldKey)
    }

    fun generateNewKey(name: String): SecretKeySpec {
        val generator = KeyGenerator.getInstance(KEY_ALGORITHM)
            .apply {
                init(KEY_SIZE)
            }
        val key = generator.generateKey().encoded
        // A 32-byte key gives 44 Base64 characters, and only the first KEY_SIZE / 8 = 32 of them
        // are kept and stored.
        val encodedKey = Base64.encode(key, 0).slice(0 until KEY_SIZE / 8).toByteArray()
        with (preferences.edit()) {
            putString(name, String(encodedKey))
            apply()
        }
        return shiftKey(encodedKey)
    }

    // kind of security with obscure
    private fun shiftKey(oldKey: ByteArray): SecretKeySpec {
        // Each byte is unsigned-shifted right by index % 3. For example, 65 at index 2 becomes 65
        // ushr 2 = 16, so getSecretKey and generateNewKey derive equal keys from the same stored
        // text.
        return SecretKeySpec(oldKey.map {
            it.toInt()
        }.mapIndexed { index: Int, element: Int ->
            (element ushr (index % 3)).toByte()
        }.toByteArray(), KEY_ALGORITHM)
    }

    companion object {
        const val ALGORITHM_WITH_PADDING = "AES/ECB/PKCS5Padding"
        const val KEY_SIZE = 256
        private const val KEY_ALGORITHM = "AES"
    }
}
