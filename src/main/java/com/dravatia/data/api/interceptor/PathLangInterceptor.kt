/*
 * Rewrites each outgoing request URL so that the ":lang" placeholder carries the user's language
 * from shared preferences.
 */
package com.dravatia.data.api.interceptor

import android.content.SharedPreferences
import com.dravatia.ui.LocaleManager
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

class PathLangInterceptor @Inject constructor(prefs: SharedPreferences) : Interceptor {

    /**
     * The language is read once at construction, so a later preference change is not seen by this
     * instance, and LocaleManager.DEF_LANG applies when nothing is stored.
     */
    private var lang: String = prefs.getString(LocaleManager.PREF_LANGUAGE, LocaleManager.DEF_LANG)

    // Substitutes the ":lang" placeholder in the request URL with the stored language
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
            .url(
                chain.request().url().toString()
                    .replace(Regex(":lang"), lang.toLowerCase())
            )

        return chain.proceed(builder.build())
    }
}
