/*
 * Shows a screen where the user enters a promo code. Tapping apply sends the typed code to the
 * presenter, and a discount it finds is passed on through onDiscountSelectedListener. On an error,
 * a message appears in promoCodeStatus and the screen is unblocked again.
 */
package com.dravatia.ui.screen.promocode

import android.os.Bundle
import android.view.View
import com.arellomobile.mvp.presenter.InjectPresenter
import com.dravatia.R
import com.dravatia.ui.screen.base.BaseMvpFragment
import com.dravatia.utils.extension.afterTextChanged
import kotlinx.android.synthetic.main.fragment_promo_code.*

class SubscriptionPromoCodeFragment : BaseMvpFragment(), SubscriptionPromoCodeView {

    @InjectPresenter lateinit var presenter: SubscriptionPromoCodePresenter

    // The screen's owner sets this. While it is null, a discount that is found is silently
    // dropped.
    var onDiscountSelectedListener: ((discount: Int, promoCodeId: String) -> Unit)? = null

    override val hasActivityToolbarArrow = true

    override val layoutRes: Int? = R.layout.fragment_promo_code

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applyButton.setOnClickListener {
            presenter.getDiscount(promoCodeEdit.text.toString())
        }

        promoCodeEdit.afterTextChanged {
            // The button is disabled and dimmed to 0.7 alpha whenever the field is empty, so an
            // empty code cannot be sent.
            applyButton.isEnabled = it.isNotEmpty()
            applyButton.alpha = if (applyButton.isEnabled) 1f else 0.7f
        }

        // Runs after the listener is attached, so any text-change callback it triggers applies the
        // empty-field state to the button from the start.
        promoCodeEdit.setText("")
    }

    override fun onGetDiscount(discount: Int, promoCodeId: String) {
        onDiscountSelectedListener?.invoke(discount, promoCodeId)
    }

    override fun onError(throwable: Throwable) {
        super.onError(throwable)

        promoCodeStatus.text = getString(R.string.promocode_error)
        unblockUi()
    }
}
