// Stand-in for Google Play Billing's PurchasesUpdatedListener: hears the outcome of launchBillingFlow.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    /** purchases may be null (here always null: nothing can be bought). */
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
