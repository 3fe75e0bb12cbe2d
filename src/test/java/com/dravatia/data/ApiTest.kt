/*
 * Calls the app's services over HTTP against ApiServer.shared and checks the states and ApiError
 * values they make of its answers. subscriptionService stores the identifier through
 * SplashPresenter, and calls made afterwards in a test go out for the identifier stored last.
 * Server state lasts for the whole process, so each test uses its own identifiers and resetClock
 * undoes clock and catalogue changes.
 */
package com.dravatia.data

import android.content.Context
import com.dravatia.App
import com.dravatia.data.api.exception.ApiError
import com.dravatia.data.api.exception.ApiException
import com.dravatia.data.db.model.Training
import com.dravatia.di.NetworkModule
import com.dravatia.server.ApiServer
import com.dravatia.ui.model.SubscriptionFlag.State
import com.dravatia.ui.screen.info.InfoPresenter
import com.dravatia.ui.screen.main.MainPresenter
import com.dravatia.ui.screen.mood.MoodPickerPresenter
import com.dravatia.ui.screen.splash.SplashPresenter
import kotlinx.coroutines.experimental.runBlocking
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.Clock
import java.time.Duration

/** The app's ApiService, as NetworkModule builds it in the Dagger component, against the API server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ApiTest {

    private val server = ApiServer.shared
    private val app = RuntimeEnvironment.getApplication() as App

    private fun subscriptionService(identifier: String): SubscriptionService {
        SplashPresenter().setDeviceId(identifier)
        return MainPresenter().subscriptionService
    }

    private fun later(days: Long) {
        server.clock = Clock.offset(Clock.systemUTC(), Duration.ofDays(days))
    }

    @After
    fun resetClock() {
        server.clock = Clock.systemUTC()
        server.trainingCount = ApiServer.TRAINING_COUNT
    }

    /**
     * Gives null when block completes, and the ApiError of an ApiException; any other exception
     * propagates.
     */
    private fun apiError(block: suspend () -> Unit): ApiError? = runBlocking {
        try {
            block()
            null
        } catch (e: ApiException) {
            e.apiError
        }
    }

    @Test
    fun registersDeviceThenBuysAndConfirmsOrder() = runBlocking {
        val service = subscriptionService("buyer@example.com")
        // A new device with no confirmed order is unsubscribed.
        assertEquals(State.UNSUBSCRIBED, service.registerDevice(true).await())

        // An empty promo-code id is sent as none.
        val orderId = service.createOrder("token-1", "").await()
        service.confirmOrder(orderId, "subscription_3m", "token-1").await()

        assertEquals(State.SUBSCRIBED, service.getDevice().await())
        assertEquals(true, server.device("buyer@example.com")!!.privacyPolicyConfirmed)
    }

    @Test
    fun subscriptionStateFollowsTheDevicesOrders() = runBlocking {
        val trial = subscriptionService("trial@example.com")
        trial.registerDevice(true).await()
        // subscription_1m is the first trial product this device confirms, so the order is its
        // trial and lasts one month.
        trial.confirmOrder(trial.createOrder("t", "").await(), "subscription_1m", "t").await()
        assertEquals(State.SUBSCRIBED, trial.getDevice().await())
        later(40)
        // 40 days passes that month, so no order is active and the trial has lapsed.
        assertEquals(State.TRIAL_EXPIRED, trial.getDevice().await())

        // later offsets from the system time, not from the last offset. So the clock is put back
        // before the second order, and later(100) means 100 days from now.
        resetClock()
        val paid = subscriptionService("paid@example.com")
        paid.registerDevice(true).await()
        paid.confirmOrder(paid.createOrder("p", "pc-25").await(), "subscription_3m_d25", "p").await()
        later(40)
        assertEquals(State.SUBSCRIBED, paid.getDevice().await())
        later(100)
        // subscription_3m_d25 runs three months; 40 days fall within that and 100 days are past
        // it.
        assertEquals(State.CANCELLED, paid.getDevice().await())
    }

    @Test
    fun httpErrorsBecomeApiErrors() {
        val service = subscriptionService("errors@example.com")
        assertEquals(null, apiError { service.registerDevice(false).await() })
        assertEquals(ApiError.BAD_REQUEST, apiError { service.getDiscount("NO-SUCH-CODE").await() })
        val orderId = runBlocking { service.createOrder("e", "").await() }
        assertEquals(null, apiError { service.confirmOrder(orderId, "subscription_6m", "e").await() })
        // Confirming the same order twice gets 409.
        assertEquals(ApiError.CONFLICT, apiError { service.confirmOrder(orderId, "subscription_6m", "e").await() })

        val unsubscribed = subscriptionService("unsubscribed@example.com")
        runBlocking { unsubscribed.registerDevice(true).await() }
        val trainings = MoodPickerPresenter().trainingService
        // The identifier stored last belongs to a registered device without orders, so the server
        // answers 403 for the file.
        assertEquals(ApiError.FORBIDDEN, apiError { trainings.getTrainingFile(Training("training-1", "", "", false, false)).await() })
    }

    @Test
    fun catalogueShorterThanTwelveIsReturnedAndCached() = runBlocking {
        subscriptionService("short@example.com").registerDevice(true).await()
        server.trainingCount = 4
        val service = MoodPickerPresenter().trainingService
        // The server sends autoPlay false for every training, so the true on the last of the four
        // is set by the app's side.
        assertEquals(listOf(false, false, false, true), service.getTrainingList().await().map { it.autoPlay })
        assertEquals(List(4) { false }, service.getCachedTrainingList().await().map { it.skippable })
    }

    @Test
    fun refusedConnectionIsNoInternet() {
        val client = NetworkModule().okhttpClient(app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE))
        try {
            // Nothing listens on port 1 of localhost, so the connection is refused.
            client.newCall(Request.Builder().url("http://localhost:1/en/api/v1/device/").build()).execute()
            fail("The call went through")
        } catch (e: ApiException) {
            assertEquals(ApiError.NO_INTERNET, e.apiError)
        }
    }

    @Test
    fun pathTakesTheStoredLanguage() = runBlocking {
        app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE).edit().putString("language_key", "RU").commit()
        val appService = InfoPresenter().appService
        // The server takes the document's language from the path, so the ru name shows that the
        // request used the stored RU.
        assertEquals("/files/privacy_policy_ru.pdf", appService.getPrivacyPolicy().await().data.attributes.file)
    }

}
