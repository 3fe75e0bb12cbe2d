/*
 * Runs a subscription purchase as a coroutine job. The job blocks the UI and creates an order from
 * the purchase token and promo code. It then confirms that order with the product id, marks the
 * shared subscription flag as subscribed, tells the view and unblocks it. Both services are
 * injected in init, so they are set before createOrder can run.
 */
package com.dravatia.ui.screen.subscription

import com.arellomobile.mvp.InjectViewState
import com.dravatia.App
import com.dravatia.data.SubscriptionService
import com.dravatia.ui.model.SubscriptionFlag
import com.dravatia.ui.screen.base.BaseMvpPresenter

import javax.inject.Inject

import kotlinx.coroutines.experimental.Job

@InjectViewState
class SubscriptionPurchasePresenter : BaseMvpPresenter<SubscriptionPurchaseView>() {

    @Inject lateinit var subscriptionService: SubscriptionService
    @Inject lateinit var subscriptionFlag: SubscriptionFlag

    private var orderJob: Job? = null

    init {
        App.appComponent.inject(this)
    }

    fun createOrder(productId: String, purchaseToken: String, promoCodeId: String) {
        // Cancelling the previous job leaves only the newest order attempt running when
        // createOrder is called twice.
        orderJob?.cancel()
        orderJob = safeLaunch {
            viewState.blockUi()
            val orderId = subscriptionService.createOrder(purchaseToken, promoCodeId).await()
            // Confirmation needs the orderId returned by the create step, so the two awaits must
            // stay in this order.
            subscriptionService.confirmOrder(orderId, productId, purchaseToken).await()
            subscriptionFlag.state = SubscriptionFlag.State.SUBSCRIBED
            viewState.onOrderCreated()
            viewState.unblockUi()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelAllJobs()
    }
}
