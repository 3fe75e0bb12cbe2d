/*
 * Supplies an empty interceptor list and does no work during app initialisation.
 */
package com.dravatia.utils

import android.content.Context
import okhttp3.Interceptor

object FlavourDependencies {
    val loggingInterceptors: List<Interceptor>
        get() = emptyList()

    fun initializeApp(context: Context) {
    }
}
