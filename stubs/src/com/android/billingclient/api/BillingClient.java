// Stand-in for Google Play Billing 1.x (com.android.billingclient), which this host cannot have: no store, nothing is ever paid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers as the Play store would for a user who never pays: setup succeeds, SKU details come back
 * for every SKU asked, owned purchases are none, and every billing flow ends cancelled without a
 * purchase. Answers arrive on the main thread, as the real client's do.
 */
public class BillingClient {

    public interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    /** Monthly price in cents before a discount; a one-time purchase costs two years of it. */
    private static final int MONTHLY_CENTS = 499;
    private static final Pattern PERIOD = Pattern.compile("_(\\d+)([wmy])(_|$)");
    private static final Pattern DISCOUNT = Pattern.compile("_d?(\\d+)$");

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean connected;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        connected = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                stateListener.onBillingSetupFinished(BillingResponse.OK);
            }
        });
    }

    public void endConnection() {
        connected = false;
        handler.removeCallbacksAndMessages(null);
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(connected ? BillingResponse.OK : BillingResponse.SERVICE_UNAVAILABLE,
                Collections.<Purchase>emptyList());
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        final List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            details.add(new SkuDetails(sku, price(sku), period(sku)));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onSkuDetailsResponse(BillingResponse.OK, details);
            }
        });
    }

    public void consumeAsync(final String purchaseToken, final ConsumeResponseListener consumeListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                consumeListener.onConsumeResponse(BillingResponse.ITEM_NOT_OWNED, purchaseToken);
            }
        });
    }

    /** The flow starts, and the user leaves it without paying. */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
            }
        });
        return BillingResponse.OK;
    }

    /** ISO 8601 period that the SKU id names, e.g. "subscription_3m_d25" gives "P3M"; "" for one-time SKUs. */
    private static String period(String sku) {
        Matcher matcher = PERIOD.matcher(sku);
        return matcher.find() ? "P" + matcher.group(1) + matcher.group(2).toUpperCase(Locale.US) : "";
    }

    private static String price(String sku) {
        Matcher period = PERIOD.matcher(sku);
        int months = 24;
        if (period.find()) {
            int count = Integer.parseInt(period.group(1));
            months = period.group(2).equals("y") ? count * 12 : period.group(2).equals("m") ? count : 1;
        }
        Matcher discount = DISCOUNT.matcher(sku);
        int percent = discount.find() ? Integer.parseInt(discount.group(1)) : 0;
        long cents = (long) MONTHLY_CENTS * months * (100 - percent) / 100;
        return String.format(Locale.US, "$%d.%02d", cents / 100, cents % 100);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
