/*
 * Shows the subscription options and forwards the user's pick to an outside Listener.
 * onViewCreated reads the subscription state from the presenter, so the presenter must be injected
 * before then. That state decides whether the trial button is offered or replaced by a state
 * message. The purchase and promo-code buttons are wired in every state.
 */
package com.dravatia.ui.screen.trial

import android.os.Bundle
import android.support.annotation.LayoutRes
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.dravatia.R
import com.dravatia.ui.model.SubscriptionFlag
import com.dravatia.ui.screen.base.BaseMvpFragment

class SubscriptionPickerFragment : BaseMvpFragment(),
    SubscriptionPickerView {

    @InjectPresenter
    lateinit var presenter: SubscriptionPickerPresenter

    @LayoutRes
    override val layoutRes = R.layout.fragment_subscription_picker
    override var hasActivityToolbarArrow: Boolean = true
    /**
     * Set by the owner to receive picks; while it is null, clicks do nothing.
     */
    var listener: Listener? = null

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Example: CANCELLED picks subscription_expired, TRIAL_EXPIRED picks trial_expired, and
        // any other state falls to trial_lasts_3_days.
        val textRes = when (presenter.subscriptionState) {
            SubscriptionFlag.State.CANCELLED -> R.string.subscription_expired
            SubscriptionFlag.State.TRIAL_EXPIRED -> R.string.trial_expired
            else -> R.string.trial_lasts_3_days
        }

        // Only an unsubscribed user gets the trial button; for any other state the button is
        // hidden with GONE and stateText shows the message chosen above.
        if (presenter.subscriptionState == SubscriptionFlag.State.UNSUBSCRIBED) {
            this.view!!.findViewById<Button>(R.id.trialButton).setOnClickListener {
                listener?.onTrialPicked()
            }
        } else {
            this.view!!.findViewById<TextView>(R.id.stateText).setText(textRes)
            val button = this.view!!.findViewById<Button>(R.id.trialButton)
            button.visibility = View.GONE
        }
        this.view!!.findViewById<Button>(R.id.purchaseButton).setOnClickListener {
            listener?.onPurchasePicked()
        }
        this.view!!.findViewById<Button>(R.id.promoCodeButton).setOnClickListener {
            listener?.onPromoPicked()
        }
    }

    interface Listener {
        fun onTrialPicked()

        fun onPurchasePicked()

        fun onPromoPicked()

        fun onInfinitePicked()
    }
}
