package com.dravatia.utils.extension

import android.support.annotation.DrawableRes
import android.support.annotation.LayoutRes
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

/**
 * Inflates a row for [parent] without attaching it; the RecyclerView attaches it itself.
 */
fun inflate(@LayoutRes layoutRes: Int, parent: ViewGroup): View =
    LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)

/**
 * Sets the start, top, end and bottom drawables at their own size. 0 leaves that side empty.
 */
fun TextView.setCompoundDrawable(@DrawableRes start: Int, @DrawableRes top: Int, @DrawableRes end: Int, @DrawableRes bottom: Int) =
    setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom)

/**
 * Calls [action] with the whole text after every change, including a setText of the same text.
 */
fun EditText.afterTextChanged(action: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            action(editable.toString())
        }

        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        }
    })
}
