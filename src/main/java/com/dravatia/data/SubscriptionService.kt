/*
 * Wraps the remote order, discount and device endpoints, keying every request with the stored
 * device id. Order creation and device lookups run in coroutines and yield Deferred results, while
 * confirmation and discount lookups return the API call directly. Registering and fetching a
 * device both reduce the device response to a subscription state through one shared mapping.
 */
package com.dravatia.data

import com.dravatia.data.api.ApiService
import com.dravatia.data.api.model.DataResponse
import com.dravatia.data.api.model.DeviceDto
import com.dravatia.ui.model.SubscriptionFlag
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlinx.coroutines.experimental.async
import timber.log.Timber
import javax.inject.Inject

class SubscriptionService @Inject constructor(
        private val api: ApiService,
        private val deviceId: DeviceId,
        private val gson: Gson
) {
    fun createOrder(purchaseToken: String, promoCodeId: String) = async {
        val response = api.createOrder(deviceId.value, true, purchaseToken, promoCodeId).await()
        // Reads data.id from the raw JSON; if data or id is absent, the access throws inside
        // async, so the failure surfaces when the Deferred is awaited.
        response["data"].asJsonObject["id"].asString
    }

    fun confirmOrder(orderId: String, productId: String, purchaseToken: String) =
        api.confirmOrder(orderId, deviceId.value, productId, purchaseToken, false)

    fun getDiscount(promoCode: String) =
        api.getDiscount(deviceId.value, promoCode)

    fun registerDevice(conditionAgreed: Boolean) = async {
        val deviceResponse = api.registerDevice(deviceId.value, "Android", conditionAgreed).await()
        getSubscriptionFlag(deviceResponse)
    }

    fun getDevice() = async {
        val deviceResponse = api.getDevice(deviceId.value).await()
        getSubscriptionFlag(deviceResponse)
    }

    private fun getSubscriptionFlag(deviceResponse: DataResponse<DeviceDto>): SubscriptionFlag.State {
        val lastOrder = deviceResponse.data.attributes.lastOrder
        val activeOrder = deviceResponse.data.attributes.activeOrder

        Timber.i("FP active order: ${activeOrder?.id}")
        Timber.i("FP last order: ${lastOrder?.id}")

        // An active order outranks any last order; with no active order, a trial last order maps
        // to TRIAL_EXPIRED, a non-trial one to CANCELLED, and no orders at all to UNSUBSCRIBED.
        return if (activeOrder != null) {
            SubscriptionFlag.State.SUBSCRIBED
        } else if (lastOrder == null) {
            SubscriptionFlag.State.UNSUBSCRIBED
        } else {
            if (lastOrder.isTrial)
                SubscriptionFlag.State.TRIAL_EXPIRED
            else
                SubscriptionFlag.State.CANCELLED
        }
    }

    /**
     * Unlike with, a key holding JSON null returns that JsonNull element rather than null.
     */
    private fun JsonObject.getOrNull(key: String): JsonElement? {
        return if (this.has(key)) this[key] else null
    }

    // Applies [block] to the value at [key] if it is present and not JSON null, otherwise returns null.
    private inline fun <T : Any> JsonObject.with(key: String, block: (JsonElement) -> T?): T? {
        return if (this.has(key) && !this[key].isJsonNull) block(this[key]) else null
    }
}
