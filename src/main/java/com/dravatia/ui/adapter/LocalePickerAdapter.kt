/*
 * Lists every Language in declaration order, marks the one passed as def with a check icon, and
 * reports taps through onLocaleClickListener.
 */
package com.dravatia.ui.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.dravatia.R
import com.dravatia.ui.model.Language
import com.dravatia.utils.extension.inflate
import com.dravatia.utils.extension.setCompoundDrawable

/**
 * def is fixed at construction, so the check stays on it until a new adapter is created.
 */
class LocalePickerAdapter(val def: Language) : RecyclerView.Adapter<LocalePickerAdapter.LanguageHolder>() {

    var onLocaleClickListener: ((Language) -> Unit)? = null
    private var data: List<Language> = Language.values().asList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageHolder {
        return LanguageHolder(inflate(R.layout.item_locale_picker, parent))
    }

    override fun onBindViewHolder(holder: LanguageHolder, position: Int) {
        data[position].let {
            holder.bind(it, it == def)
            // Inside the click lambda, it still refers to the Language taken from data, because
            // that lambda has no parameter of its own.
            holder.setOnClickListener { onLocaleClickListener?.invoke(it) }
        }
    }

    override fun getItemCount(): Int = data.count()

    class LanguageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: Language, isDefault: Boolean) = with(itemView) {
            val title = findViewById<TextView>(R.id.title)
            title.setText(item.nameRes)
            val checkIcon =
                if (isDefault) R.drawable.ic_check
                else 0
            title.setCompoundDrawable(0, 0, checkIcon, 0)

        }

        fun setOnClickListener(onClick: () -> Unit) = with(itemView) {
            setOnClickListener { onClick() }
        }
    }
}
