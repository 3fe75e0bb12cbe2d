/*
 * Runs a purchase screen that either lists purchasable products or starts Google Play billing at
 * once for a product passed in. After BillingWrapper.create calls back, the fragment either
 * queries SKU details and adds one button per product, or launches the billing flow. Billing
 * results arrive in onPurchasesUpdated, which on success asks the presenter to create an order
 * from the first purchase's SKU and token. The presenter answers with onOrderCreated or onError,
 * and the fragment passes these on to its Listener as onSubscribe or onCancel. A discount of 100
 * or more skips billing and orders the free subscription directly.
 */
package com.dravatia.ui.screen.subscription

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.android.billingclient.api.BillingClient.BillingResponse
import com.android.billingclient.api.BillingClient.SkuType
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.arellomobile.mvp.presenter.InjectPresenter
import com.dravatia.R
import com.dravatia.ui.model.SubscriptionPeriod
import com.dravatia.ui.model.TrainingSubscriptions
import com.dravatia.ui.screen.base.BaseMvpFragment
import com.dravatia.utils.BillingWrapper
import kotlinx.android.synthetic.main.fragment_purchase.view.*
import timber.log.Timber

class SubscriptionPurchaseFragment : BaseMvpFragment(), SubscriptionPurchaseView, PurchasesUpdatedListener {

    companion object {

        private const val EXTRA_PRODUCT_ID = "EXTRA_PRODUCT_ID"
        private const val EXTRA_TRIAL_PRODUCT = "EXTRA_TRIAL_PRODUCT"
        private const val EXTRA_DISCOUNT = "EXTRA_DISCOUNT"
        private const val EXTRA_PROMO_CODE_ID = "EXTRA_PROMO_CODE_ID"

        /**
         * Single-product mode: with no discount or promo code stored, the getters below read 0 and
         * an empty string.
         */
        fun newInstance(productId: String, isTrialProduct: Boolean): SubscriptionPurchaseFragment {
            return SubscriptionPurchaseFragment().apply {
                arguments = bundleOf(
                    Pair(EXTRA_PRODUCT_ID, productId),
                    Pair(EXTRA_TRIAL_PRODUCT, isTrialProduct)
                )
            }
        }

        /**
         * List mode: a null discount or promo code is stored as a null value, which the getters
         * below read back as 0 and an empty string.
         */
        fun newInstance(discount: Int? = null, promoCodeId: String? = null): SubscriptionPurchaseFragment {
            return SubscriptionPurchaseFragment().apply {
                arguments = bundleOf(
                    Pair(EXTRA_DISCOUNT, discount),
                    Pair(EXTRA_PROMO_CODE_ID, promoCodeId)
                )
            }
        }
    }

    val isTrialProduct: Boolean
        get() = arguments!!.getBoolean(EXTRA_TRIAL_PRODUCT, false)
    val discount: Int
        get() = arguments!!.getInt(EXTRA_DISCOUNT, 0)
    /**
     * Falls back to an empty string, so createOrder always receives a non-null promo code id.
     */
    val promoCodeId: String
        get() = arguments!!.getString(EXTRA_PROMO_CODE_ID, "")!!

    override val layoutRes: Int? = R.layout.fragment_purchase
    override val hasActivityToolbarArrow: Boolean = true

    @InjectPresenter
    lateinit var presenter: SubscriptionPurchasePresenter

    private lateinit var billingWrapper: BillingWrapper
    /**
     * Read from arguments in onViewCreated; a non-null value selects single-product mode and also
     * makes onError notify onCancel.
     */
    private var productId: String? = null

    var listener: Listener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        productId = arguments?.getString(EXTRA_PRODUCT_ID)
        view.layoutContainer?.isVisible = productId == null // Hide subscription list when a product is given

        billingWrapper = BillingWrapper(context, this)
        billingWrapper.create { if (productId == null) showProductsList() else startPurchase(productId!!) }
    }

    @SuppressLint("SwitchIntDef")
    override fun onPurchasesUpdated(responseCode: Int, purchases: MutableList<Purchase>?) {
        Timber.i("onPurchasesUpdated: $responseCode, ${purchases?.size}")
        when (responseCode) {
            // Only the first purchase in the list becomes an order; the promo code id is empty
            // unless one was passed in.
            BillingResponse.OK -> purchases?.let { presenter.createOrder(it[0].sku, it[0].purchaseToken, promoCodeId) }
            BillingResponse.USER_CANCELED -> {
                listener?.onCancel()
            }
            else -> {
                // Any other response code counts as a failure: it shows a toast and is reported
                // like a cancel.
                Toast.makeText(context, R.string.billing_error, Toast.LENGTH_SHORT).apply { show() }
                listener?.onCancel()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // billingWrapper is assigned in onViewCreated, so this call depends on that method having
        // run.
        billingWrapper.destroy()
    }

    private fun showProductsList() {
        Timber.i("Subscription discount $discount")
        // Example: a discount of 100 orders the free subscription with an empty purchase token and
        // no billing query, while a discount of 30 fetches the SKU lists for 30.
        if (discount >= 100) {
            presenter.createOrder(TrainingSubscriptions.freeSubscription, "", promoCodeId)
        } else {
            view!!.textView6.isVisible = true

            blockUi()

            // Subscription and one-time product details are fetched together; the callback orders
            // them by their position in getSubscriptions(discount). A SKU missing from that list
            // gets index -1 and sorts first.
            billingWrapper.queryAllSkuDetailsAsync(
                TrainingSubscriptions.getSubscriptionDetailsParams(discount),
                TrainingSubscriptions.getPurchaseDetailsParams(discount)
            ) { skuDetailsList ->
                val subscriptions = TrainingSubscriptions.getSubscriptions(discount)
                skuDetailsList
                    .sortedBy { subscriptions.indexOf(it.sku) }
                    .forEach { addSubscriptionItem(it, TrainingSubscriptions.getPeriod(it.subscriptionPeriod)) }

                unblockUi()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun addSubscriptionItem(skuDetails: SkuDetails, period: SubscriptionPeriod?) {
        val button = LayoutInflater.from(context).inflate(
            R.layout.item_subscription_button,
            view!!.subscriptionsContainer, false
        ) as Button
        // A button whose period is unknown is inflated but never added, so that SKU is not shown.
        if (period != null) {
            button.text = "${getString(period.displayNameRes)} (${skuDetails.price})"
            view!!.subscriptionsContainer.addView(button)
        }

        button.setOnClickListener { startPurchase(skuDetails.sku) }
    }

    private fun startPurchase(productId: String) {
        // IDs that TrainingSubscriptions reports as subscriptions use SUBS; all others are bought
        // as INAPP one-time products.
        val skuType = if (TrainingSubscriptions.isSubscription(productId)) SkuType.SUBS else SkuType.INAPP
        val billingParams = BillingFlowParams.newBuilder()
            .setType(skuType)
            .setSku(productId)
            .build()
        // The outcome of this flow is handled in onPurchasesUpdated.
        billingWrapper.client.launchBillingFlow(activity, billingParams)
    }

    override fun onOrderCreated() {
        listener?.onSubscribe()
    }

    override fun onError(throwable: Throwable) {
        super.onError(throwable)
        Toast.makeText(context, R.string.billing_error, Toast.LENGTH_SHORT).apply { show() }
        unblockUi()

        // In single-product mode the product list is hidden, so an error also closes the flow
        // through onCancel.
        if (productId != null) listener?.onCancel()
    }

    /**
     * Implemented by the host to learn whether the purchase finished (onSubscribe) or was
     * cancelled or failed (onCancel).
     */
    interface Listener {
        fun onSubscribe()
        fun onCancel()
    }
}
