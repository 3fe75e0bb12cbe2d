/*
 * Saves the chosen app language in the package-named preferences and builds contexts whose
 * resources use it. Each update also sets the JVM default locale, which DEF_LANG reads, so the
 * fallback follows the last applied language.
 */
package com.dravatia.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration

import com.dravatia.ui.model.Language

import java.util.Locale

object LocaleManager {
    const val PREF_LANGUAGE = "language_key"

    /**
     * Falls back to RU only when the default locale's language equals "ru"; otherwise it is EN.
     */
    val DEF_LANG: String
        get() {
            return if (Locale.getDefault().language ==
                Language.RU.name.toLowerCase()
            ) Language.RU.name
            else Language.EN.name
        }

    fun setLocale(context: Context): Context {
        return updateResources(context, getLanguage(context))
    }

    fun setNewLocale(c: Context, language: Language): Context {
        persistLanguage(c, language)
        return updateResources(c, language)
    }

    fun getLanguage(c: Context): Language {
        val langString = getPreferences(c).getString(PREF_LANGUAGE, DEF_LANG)
        // Language.valueOf throws if the stored string is not a Language name.
        return Language.valueOf(langString)
    }

    private fun getPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)!!
    }

    @SuppressLint("ApplySharedPref")
    private fun persistLanguage(c: Context, language: Language) {
        // commit writes synchronously, so the choice is saved before the new context is built.
        getPreferences(c).edit()
            .putString(PREF_LANGUAGE, language.name)
            .commit()
    }

    private fun updateResources(context: Context, language: Language): Context {
        val locale = Locale(language.name.toLowerCase())
        Locale.setDefault(locale)

        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        // Callers must use the returned context, because the one passed in keeps its old
        // configuration.
        return context.createConfigurationContext(config)
    }
}
