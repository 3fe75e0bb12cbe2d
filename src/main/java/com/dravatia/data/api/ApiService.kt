/*
 * Declares the Retrofit endpoints of the backend API, each returning a Deferred result. Every path
 * begins with a literal ":lang" segment, which PathLangInterceptor replaces with the stored
 * language before the request is sent. All calls except the two document endpoints send the device
 * identifier, as a query parameter on GET and as a form field otherwise. Depending on the
 * endpoint, responses parse into a DataResponse wrapper, a raw JsonObject, TrainingListResponse or
 * an unparsed ResponseBody.
 */
package com.dravatia.data.api

import com.dravatia.data.api.model.DataResponse
import com.dravatia.data.api.model.DeviceDto
import com.dravatia.data.api.model.DiscountDto
import com.dravatia.data.api.model.FileDto
import com.dravatia.data.api.response.TrainingListResponse
import com.google.gson.JsonObject
import kotlinx.coroutines.experimental.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {

    /**
     * The terms-of-use and privacy-policy calls take no identifier and wrap a FileDto.
     */
    @GET("/:lang/api/v1/terms_of_use")
    fun getTermOfUse(): Deferred<DataResponse<FileDto>>

    @GET("/:lang/api/v1/privacy_policy")
    fun getPrivacyPolicy(): Deferred<DataResponse<FileDto>>


    /**
     * Looks up an existing device by identifier, while registerDevice below creates one with its
     * platform and privacy consent.
     */
    @GET("/:lang/api/v1/device/")
    fun getDevice(@Query("identifier") identifier: String): Deferred<DataResponse<DeviceDto>>

    @FormUrlEncoded
    @POST("/:lang/api/v1/device/")
    fun registerDevice(
        @Field("identifier") identifier: String,
        @Field("platform") platform: String,
        @Field("privacy_policy_confirmation") privacyPolicyConfirmed: Boolean
    ): Deferred<DataResponse<DeviceDto>>

    @FormUrlEncoded
    @POST("/:lang/api/v1/promo_code")
    fun getDiscount(
        @Field("identifier") identifier: String,
        @Field("code") promoCode: String
    ): Deferred<DataResponse<DiscountDto>>


    /**
     * Unlike the other calls, the order result comes back as an untyped JsonObject.
     */
    @FormUrlEncoded
    @POST("/:lang/api/v1/order")
    fun createOrder(
        @Field("identifier") identifier: String,
        @Field("pay_result") payResult: Boolean,
        @Field("transaction_number") purchaseToken: String,
        @Field("promo_code_id") promoCodeId: String
    ): Deferred<JsonObject>

    /**
     * Retrofit fills only the {id} placeholder from orderId, because ":lang" is not Retrofit
     * syntax and stays literal until the interceptor rewrites it.
     */
    @FormUrlEncoded
    @PATCH("/:lang/api/v1/order/{id}")
    fun confirmOrder(
        @Path("id") orderId: String,
        @Field("identifier") identifier: String,
        @Field("product_id") productId: String,
        @Field("token") purchaseToken: String,
        @Field("no_validate") noValidate: Boolean
    ): Deferred<ResponseBody>


    /**
     * The training list is fetched with a POST form body rather than a GET.
     */
    @FormUrlEncoded
    @POST("/:lang/api/v1/training/")
    fun getTrainingList(
        @Field("identifier") identifier: String
    ): Deferred<TrainingListResponse>

    @GET("/:lang/api/v1/content/{id}")
    fun getTrainingFile(
        @Path("id") id: String,
        @Query("identifier") identifier: String
    ): Deferred<ResponseBody>


    @FormUrlEncoded
    @POST("/:lang/api/v1/feeling")
    fun setMoods(
        @Field("identifier") identifier: String,
        @Field("score_before") before: Int,
        @Field("score_after") after: Int
    ): Deferred<ResponseBody>

    @FormUrlEncoded
    @POST("/:lang/api/v1/notification")
    fun notification(
        @Field("identifier") identifier: String,
        @Field("notification_enable") isEnabled: Boolean
    ): Deferred<ResponseBody>
}
