/*
 * Shows one button per Mood value, in declaration order, and passes a tap on an item to
 * onMoodClickListener with that item's Mood.
 */
package com.dravatia.ui.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import com.dravatia.R
import com.dravatia.ui.model.Mood
import com.dravatia.utils.extension.inflate

class MoodListAdapter : RecyclerView.Adapter<MoodListAdapter.MoodHolder>() {

    var onMoodClickListener: ((Mood) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoodHolder {
        return MoodHolder(inflate(R.layout.item_mood_picker, parent))
    }

    override fun getItemCount(): Int = Mood.values().count()

    override fun onBindViewHolder(holder: MoodHolder, position: Int) {
        // The callback captures position at bind time, so it resolves to the same Mood the holder
        // was bound with.
        holder.bind(Mood.values()[position]) {
            onMoodClickListener?.invoke(Mood.values()[position])
        }
    }

    class MoodHolder(itemView: View?) : DefaultViewHolder<Mood>(itemView) {
        override fun bind(model: Mood, onRootClickListener: (() -> Unit)?) {
            // The button text comes from the Mood's res resource, while the click listener is set
            // on the root view.
            itemView.findViewById<Button>(R.id.moodButton).setText(model.res)
            itemView.setOnClickListener { onRootClickListener?.invoke() }
        }
    }
}
