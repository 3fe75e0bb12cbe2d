/*
 * Supported languages, each tied to a string resource holding its display name.
 */
package com.dravatia.ui.model

import android.support.annotation.StringRes

import com.dravatia.R

@Suppress("unused")
enum class Language(@StringRes val nameRes: Int) {
    RU(R.string.lang_ru),
    EN(R.string.lang_en)
}
