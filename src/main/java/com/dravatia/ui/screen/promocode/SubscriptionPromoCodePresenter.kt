/*
 * Looks up the discount for a promo code through SubscriptionService and reports it to the view,
 * blocking the UI while the request runs.
 */
package com.dravatia.ui.screen.promocode

import com.arellomobile.mvp.InjectViewState
import com.dravatia.App
import com.dravatia.data.SubscriptionService
import com.dravatia.ui.screen.base.BaseMvpPresenter
import javax.inject.Inject
import kotlinx.coroutines.experimental.Job

@InjectViewState
class SubscriptionPromoCodePresenter : BaseMvpPresenter<SubscriptionPromoCodeView>() {

    @Inject lateinit var subscriptionService: SubscriptionService

    init {
        // Injection fills subscriptionService here, before getDiscount can use it.
        App.appComponent.inject(this)
    }

    fun getDiscount(promoCode: String): Job = safeLaunch {
        viewState.blockUi()

        val discountResp = subscriptionService.getDiscount(promoCode).await()

        // The UI is unblocked here only on success. On failure, the fragment's onError does the
        // unblocking.
        viewState.unblockUi()

        viewState.onGetDiscount(discountResp.data.attributes.discount, discountResp.data.id)
    }
}
