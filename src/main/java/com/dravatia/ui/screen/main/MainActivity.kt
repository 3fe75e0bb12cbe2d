/*
 * Runs the main screen, in which one container, centralButtonContainer, holds a single fragment at
 * a time. The listen button is the base fragment, and the subscription picker, purchase, promo
 * code and mood picker fragments replace it in turn, each stacked on the back stack. A listen tap
 * asks the presenter for the device, and the onSubscriptionVerified callback picks the next
 * screen. A chosen mood then opens the player in a fresh task. The activity also keeps the screen
 * on, holds a timed CPU wake lock, and starts billing, whose ready block registers the device.
 */
package com.dravatia.ui.screen.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PowerManager
import android.support.annotation.MenuRes
import android.support.v4.app.TaskStackBuilder
import android.view.MenuItem
import android.view.WindowManager

import androidx.core.os.bundleOf
import androidx.core.view.isVisible

import com.arellomobile.mvp.presenter.InjectPresenter
import com.dravatia.R
import com.dravatia.ui.model.TrainingSubscriptions
import com.dravatia.ui.screen.base.BaseMvpActivity
import com.dravatia.ui.screen.info.InfoActivity
import com.dravatia.ui.screen.listen.ListenButtonFragment
import com.dravatia.ui.screen.mood.MoodPickerFragment
import com.dravatia.ui.screen.mood.MoodPickerView
import com.dravatia.ui.screen.promocode.SubscriptionPromoCodeFragment
import com.dravatia.ui.screen.subscription.SubscriptionPurchaseFragment
import com.dravatia.ui.screen.training.player.PlayerActivity
import com.dravatia.ui.screen.trial.SubscriptionPickerFragment
import com.dravatia.ui.widget.GradientBackground
import com.dravatia.ui.widget.NavbarController
import com.dravatia.utils.BillingWrapper

import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseMvpActivity(), MainView {

    companion object {
        /**
         * Back-stack name of the picker transaction. popBackStack with this name and flag 0
         * removes every entry above the picker but keeps the picker itself.
         */
        private const val BS_SUBSCRIPTIONS_PICKER = "BACK_STACK_SUBSCRIPTIONS_PICKER"
    }

    // Set by the bind call in MainActivity$$PresentersBinder, which casts the provided presenter
    // to MainPresenter.
    @InjectPresenter
    lateinit var presenter: MainPresenter
    // Assigned in setupBillingWrapper during onCreate. onDestroy calls destroy on it, which
    // depends on onCreate having reached that step.
    private lateinit var billingWrapper: BillingWrapper

    @MenuRes
    override var menuRes: Int? = R.menu.menu_info

    // One instance lives for the whole activity. It is committed without a back-stack entry, so
    // popping every later fragment brings it back.
    private val listenButtonFragment = ListenButtonFragment()

    // Stays null until onCreate acquires the lock, which is why onDestroy reaches it through a
    // safe call.
    private var wakeLock: PowerManager.WakeLock? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // This flag keeps the display on only while this window is shown. The partial wake lock
        // below keeps the CPU running on its own.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        GradientBackground(this, animatedBackgroundView)

        NavbarController.setup(this)
        setSupportActionBar(toolbar)
        supportActionBar?.title = ""

        // Setup View
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.centralButtonContainer, listenButtonFragment)
            commit()
        }
        // The click lambda is stored on this exact instance, the one committed above, so taps
        // reach onListenButtonClicked.
        listenButtonFragment.onListenClickListener = { onListenButtonClicked() }

        (getSystemService(Context.POWER_SERVICE) as PowerManager).apply {
            // The timed acquire releases itself after 10 * 60 * 1000 = 600000 ms, or at onDestroy.
            wakeLock = newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "fpeace:mywakelock")
                .apply { acquire(10 * 60 * 1000L /*10 minutes*/) }
        }

        // Billing setup runs last because its ready block uses presenter and consumeButton, and
        // both exist by this point.
        setupBillingWrapper()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Purchase results go to the purchase fragment looked up by its class name. With no such
        // fragment, nothing is forwarded.
        super.onActivityResult(requestCode, resultCode, data)
        findFragment<SubscriptionPurchaseFragment>(SubscriptionPurchaseFragment::class.java.name)
            ?.onActivityResult(requestCode, resultCode, data)
    }

    private fun setupBillingWrapper() {
        billingWrapper = BillingWrapper(this)
        // Device registration and the consume button setup happen only inside the block handed to
        // create, not directly in onCreate.
        billingWrapper.create {
            presenter.registerDevice()
            setupConsumeButton()
        }
    }

    private fun setupConsumeButton() {
        // The button starts hidden, so its listener fires only if something later makes it
        // visible.
        consumeButton?.isVisible = false
        consumeButton?.setOnClickListener {
            // The response code and token are ignored, so the activity is recreated after every
            // consume callback.
            billingWrapper.client.consumeAsync("subscription_1m") { responseCode, purchaseToken ->
                recreate()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        billingWrapper.destroy()
        // The lock is released only if it is still held, because the timed acquire may already
        // have let it go, and releasing an unheld wake lock throws.
        wakeLock?.takeIf { it.isHeld }?.release()
    }

    private fun onListenButtonClicked() {
        presenter.getDevice()
    }

    // A subscribed user goes straight to the mood picker. Otherwise the picker is shown under
    // BS_SUBSCRIPTIONS_PICKER, so later screens can pop back to it by name.
    override fun onSubscriptionVerified() {
        if (presenter.isSubscribed) {
            showMoodPickerFragment()
        } else {
            val fragment = SubscriptionPickerFragment()
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.centralButtonContainer, fragment)
                addToBackStack(BS_SUBSCRIPTIONS_PICKER)
                commit()
            }
            // Each choice maps to a purchase or promo screen. For example, trial passes
            // trialSubscription with isTrialProduct set to true.
            fragment.listener = object : SubscriptionPickerFragment.Listener {
                override fun onTrialPicked() {
                    showSubscriptionPurchaseFragment(
                        TrainingSubscriptions.trialSubscription,
                        isTrialProduct = true
                    )
                }

                override fun onInfinitePicked() {
                    showSubscriptionPurchaseFragment(TrainingSubscriptions.infiniteSubscription)
                }

                override fun onPurchasePicked() {
                    // With every argument left at its default, productId is null, so this becomes
                    // newInstance(null, null).
                    showSubscriptionPurchaseFragment()
                }

                override fun onPromoPicked() {
                    showPromoCodeFragment()
                }
            }
        }
    }

    private fun showSubscriptionPurchaseFragment(
        productId: String? = null,
        discount: Int? = null,
        isTrialProduct: Boolean = false,
        promoCodeId: String? = null
    ) {
        // A non-null productId selects the product form and ignores discount and promoCodeId.
        // Otherwise the discount and promo form is used.
        val fragment =
            when {
                productId != null -> SubscriptionPurchaseFragment.newInstance(
                    productId,
                    isTrialProduct
                )
                else -> SubscriptionPurchaseFragment.newInstance(discount, promoCodeId)
            }

        supportFragmentManager.beginTransaction().apply {
            replace(R.id.centralButtonContainer, fragment)
            addToBackStack(null)
            commit()
        }
        fragment.listener = object : SubscriptionPurchaseFragment.Listener {
            override fun onSubscribe() {
                // For the path picker, then promo, then purchase, this pops both promo and
                // purchase. The next pop removes the picker, leaving the listen button under the
                // mood picker.
                supportFragmentManager
                    .popBackStack(BS_SUBSCRIPTIONS_PICKER, 0)
                supportFragmentManager.popBackStack()
                showMoodPickerFragment()
            }

            override fun onCancel() {
                // Only trial or discounted purchases (for example, discount 20 from a promo code)
                // return to the picker, skipping the promo screen. Any other cancel pops nothing
                // here.
                if (fragment.isTrialProduct || fragment.discount > 0) {
                    supportFragmentManager
                        .popBackStack(BS_SUBSCRIPTIONS_PICKER, 0)
                }
            }
        }
    }

    fun showPromoCodeFragment() {
        val fragment = SubscriptionPromoCodeFragment()
        // A chosen discount opens the purchase screen with productId null, so the discount and
        // promo form is used.
        fragment.onDiscountSelectedListener = { discount, promoCodeId ->
            showSubscriptionPurchaseFragment(discount = discount, promoCodeId = promoCodeId)
        }
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.centralButtonContainer, fragment)
            addToBackStack(null)
            commit()
        }
    }

    private fun showMoodPickerFragment() {
        val fragment = MoodPickerFragment.newInstance(MoodPickerView.Mode.BEFORE)
        // Mood is picked in BEFORE mode, and once it is set the player is launched.
        fragment.onMoodBeforeSetListener = {
            startPlayerActivity()
        }

        supportFragmentManager.beginTransaction().apply {
            replace(R.id.centralButtonContainer, fragment)
            addToBackStack(null)
            commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.action_info) {
            startActivity(Intent(this, InfoActivity::class.java).also { intent ->
                intent.putExtras(bundleOf())
            })
        }

        // Super is still called for every item, including action_info, so the base class sees it
        // too.
        return super.onOptionsItemSelected(item)
    }

    private fun startPlayerActivity() {
        // MainActivity goes under PlayerActivity with NEW_TASK and CLEAR_TASK, so the current task
        // is cleared. Leaving the player then lands on a fresh MainActivity that starts again at
        // the listen button.
        TaskStackBuilder.create(this)
            .addNextIntent(Intent(this, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            })
            .addNextIntent(Intent(this, PlayerActivity::class.java).apply {
                putExtras(bundleOf())
            })
            .startActivities()
    }

}
