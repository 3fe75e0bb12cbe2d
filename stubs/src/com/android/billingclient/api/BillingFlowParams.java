// Stand-in for Google Play Billing 1.x (com.android.billingclient), which this host cannot have: no store, nothing is ever paid.
package com.android.billingclient.api;

public class BillingFlowParams {
    private String skuType;
    private String sku;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setType(String type) {
            params.skuType = type;
            return this;
        }

        public Builder setSku(String sku) {
            params.sku = sku;
            return this;
        }

        public BillingFlowParams build() {
            return params;
        }
    }
}
