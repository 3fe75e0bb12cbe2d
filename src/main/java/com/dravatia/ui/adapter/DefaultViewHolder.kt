/*
 * Base holder that binds one model with an optional click callback; a null itemView throws.
 */
package com.dravatia.ui.adapter

import android.support.v7.widget.RecyclerView
import android.view.View

abstract class DefaultViewHolder<T>(itemView: View?) :
        RecyclerView.ViewHolder(itemView!!) {
    abstract fun bind(model: T, onRootClickListener: (() -> Unit)? = null)
}
