/*
 * Drives the fragment in MainActivity's centralButtonContainer from the wave button through the
 * subscription picker, promo-code and purchase screens, checking which fragment ends up there.
 * Helpers click buttons of the current central fragment and wait for it to change. Orders and the
 * clock live in the process-wide ApiServer.shared, so each test takes a new account and restores
 * any clock it moves.
 */
package com.dravatia

import android.support.v4.app.Fragment
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.android.billingclient.api.BillingClient.BillingResponse
import com.android.billingclient.api.Purchase
import com.dravatia.server.ApiServer
import com.dravatia.ui.screen.info.InfoActivity
import com.dravatia.ui.screen.main.MainActivity
import com.dravatia.ui.screen.mood.MoodPickerFragment
import com.dravatia.ui.screen.promocode.SubscriptionPromoCodeFragment
import com.dravatia.ui.screen.subscription.SubscriptionPurchaseFragment
import com.dravatia.ui.screen.trial.SubscriptionPickerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast
import java.time.Clock
import java.time.Duration

/** The main screen and the subscription screens, from the app's start with a first launch done. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionTest {

    private val app = RuntimeEnvironment.getApplication() as App
    private val server = ApiServer.shared

    private fun startMain(account: String) = startMain(app, account)

    private fun MainActivity.central(): Fragment? = supportFragmentManager.findFragmentById(R.id.centralButtonContainer)

    /**
     * Clicks the central fragment's waveButton and waits until another fragment object is central.
     * Identity decides, not class, so a new instance of the same screen also counts.
     */
    private fun MainActivity.listen(): Fragment? {
        val before = central()
        central()!!.view!!.findViewById<View>(R.id.waveButton).performClick()
        Device.runUntil { central() !== before }
        return central()
    }

    private fun MainActivity.button(id: Int) = central()!!.view!!.findViewById<Button>(id)

    /**
     * Calls onGetDiscount directly, so the server's promo-code lookup is skipped and any discount
     * and id can be given.
     */
    private fun MainActivity.showPurchase(discount: Int, promoCodeId: String): SubscriptionPurchaseFragment {
        showPromoCodeFragment()
        Device.runUntil { central() is SubscriptionPromoCodeFragment }
        (central() as SubscriptionPromoCodeFragment).onGetDiscount(discount, promoCodeId)
        Device.runUntil { central() is SubscriptionPurchaseFragment }
        return central() as SubscriptionPurchaseFragment
    }

    /**
     * One Purchase whose JSON carries the product and a purchase token token-<sku>, with an empty
     * signature.
     */
    private fun paid(sku: String) = mutableListOf(Purchase("{\"productId\":\"$sku\",\"purchaseToken\":\"token-$sku\"}", ""))

    private fun subscriptionButtons(fragment: Fragment): List<String> {
        val container = fragment.view!!.findViewById<LinearLayout>(R.id.subscriptionsContainer)
        // The buttons are added after the fragment shows, so this waits for the first one; each
        // child must be a Button.
        Device.runUntil { container.childCount > 0 }
        return (0 until container.childCount).map { (container.getChildAt(it) as Button).text.toString() }
    }

    @Test
    fun listenOpensPickerUntilSubscribedThenMoods() {
        val main = startMain("dora@example.com")
        assertTrue(main.listen() is SubscriptionPickerFragment)
        // With no order the device is unsubscribed, so listening opens the picker with the trial
        // offered.
        assertEquals(View.VISIBLE, main.button(R.id.trialButton).visibility)

        // Going back brings the wave button back to the central area for the second listen.
        main.supportFragmentManager.popBackStackImmediate()
        server.confirmPaidOrder("dora@example.com", "subscription_6m")
        assertTrue(main.listen() is MoodPickerFragment)
    }

    @Test
    fun infoItemOpensInfo() {
        val main = startMain("eve@example.com")
        main.onOptionsItemSelected(RoboMenuItem(R.id.action_info))
        assertEquals(InfoActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun apiErrorShowsErrorToast() {
        // Started without the splash, the device has no id, and the server refuses to register it.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue(Device.runUntil { ShadowToast.getTextOfLatestToast() != null })
        assertEquals(app.getString(R.string.common_error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun lapsedTrialHidesTrialAndTrialPurchaseEndsUnpaidBackAtPicker() {
        val main = startMain("fay@example.com")
        val picker = main.listen()!!
        main.button(R.id.trialButton).performClick()
        // Runs the pending transaction now, so the trial purchase screen is central before it is
        // read.
        main.supportFragmentManager.executePendingTransactions()
        val trial = main.central() as SubscriptionPurchaseFragment
        assertTrue(trial.isTrialProduct)
        // Billing answers unpaid, and the trial purchase closes back to the picker.
        assertTrue(Device.runUntil { main.central() === picker })

        server.confirmPaidOrder("fay@example.com", "subscription_1m")
        // subscription_1m is the server's trial product and this device's first, so it counts as
        // its trial. Its month has lapsed 40 days on, so no order is active.
        server.clock = Clock.offset(Clock.systemUTC(), Duration.ofDays(40))
        try {
            main.supportFragmentManager.popBackStackImmediate()
            main.listen()
            assertEquals(View.GONE, main.button(R.id.trialButton).visibility)
            assertEquals(app.getString(R.string.trial_expired), main.central()!!.view!!.findViewById<TextView>(R.id.stateText).text)
        } finally {
            // The clock belongs to the shared server, so it is reset even when an assertion fails.
            server.clock = Clock.systemUTC()
        }
    }

    @Test
    fun purchaseListsTheSetInOrderAndPaidPurchaseSubscribes() {
        val main = startMain("gil@example.com")
        main.listen()
        main.button(R.id.purchaseButton).performClick()
        Device.runUntil { main.central() is SubscriptionPurchaseFragment }
        val purchase = main.central() as SubscriptionPurchaseFragment
        // The prices are the monthly $4.99 times 1, 3, 6 and 12 months, e.g. 3 × 4.99 = 14.97.
        assertEquals(listOf("1 month (\$4.99)", "3 months (\$14.97)", "6 months (\$29.94)", "1 year (\$59.88)"), subscriptionButtons(purchase))

        // Reports a paid three-month purchase as billing would. The order that follows then makes
        // it the server's active product.
        purchase.onPurchasesUpdated(BillingResponse.OK, paid("subscription_3m"))
        assertTrue(Device.runUntil { main.central() is MoodPickerFragment })
        assertEquals("subscription_3m", server.activeProduct("gil@example.com"))
    }

    @Test
    fun promoCodeGivesItsDiscountSet() {
        val main = startMain("hal@example.com")
        main.listen()
        main.button(R.id.promoCodeButton).performClick()
        Device.runUntil { main.central() is SubscriptionPromoCodeFragment }
        val promo = main.central()!!.view!!
        val apply = promo.findViewById<Button>(R.id.applyButton)
        // Apply starts disabled, before any code is typed.
        assertFalse(apply.isEnabled)

        promo.findViewById<EditText>(R.id.promoCodeEdit).setText("NOPE")
        apply.performClick()
        val status = promo.findViewById<TextView>(R.id.promoCodeStatus)
        assertTrue(Device.runUntil { status.text.isNotEmpty() })
        // The server answers 400 for a code missing from its table. The screen then shows
        // promocode_error with the progress hidden again.
        assertEquals(app.getString(R.string.promocode_error), status.text)
        assertEquals(View.GONE, promo.findViewById<View>(R.id.progressLayout).visibility)

        // Codes are matched trimmed and ignoring case; this one gives a discount of 25 with the id
        // pc-25.
        promo.findViewById<EditText>(R.id.promoCodeEdit).setText("quiet25")
        apply.performClick()
        assertTrue(Device.runUntil { main.central() is SubscriptionPurchaseFragment })
        val purchase = main.central() as SubscriptionPurchaseFragment
        assertEquals(25, purchase.discount)
        assertEquals("pc-25", purchase.promoCodeId)
        // Each price is the full one times 0.75 with the fraction of a cent dropped, e.g. 14.97 ×
        // 0.75 = 11.2275 gives 11.22.
        assertEquals(listOf("1 month (\$3.74)", "3 months (\$11.22)", "6 months (\$22.45)", "1 year (\$44.91)"), subscriptionButtons(purchase))
    }

    @Test
    fun fullDiscountMakesFreeOrderWithoutBilling() {
        val main = startMain("ivy@example.com")
        // No billing update is given here. A full discount with an empty promo-code id still
        // reaches the mood picker, and the server records subscription_free.
        main.showPurchase(100, "")
        assertTrue(Device.runUntil { main.central() is MoodPickerFragment })
        assertEquals("subscription_free", server.activeProduct("ivy@example.com"))
    }

    @Test
    fun serverRefusingTheOrderShowsBillingError() {
        val main = startMain("jon@example.com")
        // pc-unknown is not a promo-code id in the server's table, so creating the order is
        // refused with 400 and nothing is confirmed.
        main.showPurchase(50, "pc-unknown").onPurchasesUpdated(BillingResponse.OK, paid("subscription_3m_d50"))
        assertTrue(Device.runUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.billing_error) })
        assertEquals(null, server.activeProduct("jon@example.com"))
    }
}
