/*
 * Five mood levels, each with a label resource and a score running from 100 down to 0 in steps of
 * 25.
 */
package com.dravatia.ui.model

import android.support.annotation.StringRes

import com.dravatia.R

enum class Mood(@StringRes val res: Int, val level: Int) {
    LVL_5(R.string.mood_lvl_5, 100),
    LVL_4(R.string.mood_lvl_4, 75),
    LVL_3(R.string.mood_lvl_3, 50),
    LVL_2(R.string.mood_lvl_2, 25),
    LVL_1(R.string.mood_lvl_1, 0)
}
