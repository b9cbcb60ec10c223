// Stand-in for Google Play Billing's BillingClient: no store here. Setup always succeeds, the
// owned-purchase list is an in-process static list that starts EMPTY (only tests fill it, through
// addOwnedPurchaseForTest), and launchBillingFlow has no purchase screen: the user "cancels".
// Every callback runs synchronously on the calling thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    private static final List<Purchase> OWNED_PURCHASES = new ArrayList<>();

    private final PurchasesUpdatedListener purchasesUpdatedListener;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Test-only: makes the store report this purchase as owned. Nothing else fills the store. */
    public static void addOwnedPurchaseForTest(Purchase purchase) {
        synchronized (OWNED_PURCHASES) {
            OWNED_PURCHASES.add(purchase);
        }
    }

    /** Test-only: empties the store again (call it between tests). */
    public static void clearOwnedPurchasesForTest() {
        synchronized (OWNED_PURCHASES) {
            OWNED_PURCHASES.clear();
        }
    }

    public void startConnection(BillingClientStateListener listener) {
        listener.onBillingSetupFinished(ok());
    }

    /** Answers OK with the owned purchases of the asked product type (a new list each time). */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> result = new ArrayList<>();
        synchronized (OWNED_PURCHASES) {
            for (Purchase purchase : OWNED_PURCHASES) {
                if (purchase.getProductType() != null
                        && purchase.getProductType().equals(params.getProductType())) {
                    result.add(purchase);
                }
            }
        }
        listener.onQueryPurchasesResponse(ok(), result);
    }

    /** Answers OK; the owned purchase with that token (if any) becomes acknowledged. */
    public void acknowledgePurchase(AcknowledgePurchaseParams params,
            AcknowledgePurchaseResponseListener listener) {
        synchronized (OWNED_PURCHASES) {
            for (Purchase purchase : OWNED_PURCHASES) {
                if (purchase.getPurchaseToken() != null
                        && purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                    purchase.markAcknowledged();
                }
            }
        }
        listener.onAcknowledgePurchaseResponse(ok());
    }

    /** Answers OK with one ProductDetails per requested product. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params,
            ProductDetailsResponseListener listener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            details.add(new ProductDetails(product.getProductId(), product.getProductType()));
        }
        listener.onProductDetailsResponse(ok(), details);
    }

    /**
     * There is no store screen: returns USER_CANCELED and tells the PurchasesUpdatedListener
     * USER_CANCELED with a null purchase list. Nothing is bought.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult canceled = new BillingResult(BillingResponseCode.USER_CANCELED,
                "No store here: the purchase screen cannot be shown");
        if (purchasesUpdatedListener != null) {
            purchasesUpdatedListener.onPurchasesUpdated(canceled, null);
        }
        return canceled;
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ERROR = 6;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }
}
