/*
 * Shows a list of moods and passes the tapped one to the presenter, along with the mode read from
 * the fragment arguments. Build it through newInstance so that argument exists. The presenter
 * answers with onMoodSet, which calls the listener for the current mode and, in AFTER mode,
 * unblocks the UI that was blocked at click time.
 */
package com.dravatia.ui.screen.mood

import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import androidx.core.os.bundleOf
import com.arellomobile.mvp.presenter.InjectPresenter
import com.dravatia.R
import com.dravatia.ui.adapter.MoodListAdapter
import com.dravatia.ui.screen.base.BaseMvpFragment
import com.dravatia.ui.screen.mood.MoodPickerView.Mode
import kotlinx.android.synthetic.main.fragment_mood_picker.*

class MoodPickerFragment : BaseMvpFragment(), MoodPickerView {

    @InjectPresenter
    lateinit var presenter: MoodPickerPresenter

    @LayoutRes
    override val layoutRes: Int = R.layout.fragment_mood_picker

    override var hasActivityToolbarArrow: Boolean = true

    // Parsed from the arguments in onViewCreated, so reading it before then throws.
    private lateinit var mode: Mode

    var onMoodBeforeSetListener: (() -> Unit)? = null
    var onMoodAfterSetListener: (() -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Requires the arguments set by newInstance; null arguments throw here.
        val modeExtra: String = arguments!!.getString(EXTRA_MODE)

        // valueOf throws IllegalArgumentException for any name other than BEFORE or AFTER.
        mode = Mode.valueOf(modeExtra)

        recyclerView.layoutManager = LinearLayoutManager(context)

        val adapter = MoodListAdapter()
        adapter.onMoodClickListener = { mood ->
            presenter.setCurrentMood(mode, mood)
            // The UI stays blocked until the moods are sent, see onMoodSet
            if (mode == Mode.AFTER) {
                baseActivity?.blockUi()
            }
        }
        recyclerView.adapter = adapter
    }

    override fun onMoodSet() {
        when (mode) {
            Mode.BEFORE -> {
                onMoodBeforeSetListener?.invoke()
            }
            Mode.AFTER -> {
                onMoodAfterSetListener?.invoke()
                baseActivity?.unblockUi()
            }
        }
    }

    companion object {

        private const val EXTRA_MODE = "EXTRA_MODE"

        fun newInstance(mode: Mode): MoodPickerFragment {
            val fragment = MoodPickerFragment()

            // The mode is stored as its enum name so it survives fragment recreation and is parsed
            // back in onViewCreated.
            fragment.arguments = bundleOf(
                    EXTRA_MODE to mode.name
            )

            return fragment
        }
    }

}
