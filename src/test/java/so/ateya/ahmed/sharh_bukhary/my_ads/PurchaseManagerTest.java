/*
 * Checks PurchaseManager against owned purchases registered on BillingClient. Connecting makes the
 * user premium only for a purchased item with the remove-ads product id, and acknowledges that
 * item if needed. The result goes to the listener once per connection. A new connection overwrites
 * a stored premium flag once the purchase is gone. A cancelled purchase flow keeps ads on.
 */
package so.ateya.ahmed.sharh_bukhary.my_ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import so.ateya.ahmed.sharh_bukhary.activies.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class PurchaseManagerTest {

    /**
     * Collects each value passed to the completion listener in order, so tests check both the
     * values and the number of calls.
     */
    private final List<Boolean> told = new ArrayList<>();

    @After
    public void clearStore() {
        BillingClient.clearOwnedPurchasesForTest();
    }

    private static Purchase own(String product, int state, boolean acknowledged) {
        // The token joins the product and its state, which gives each registered product-state
        // pair its own token.
        Purchase purchase = new Purchase(product, BillingClient.ProductType.INAPP, state, acknowledged, product + state);
        BillingClient.addOwnedPurchaseForTest(purchase);
        return purchase;
    }

    private PurchaseManager connect() {
        PurchaseManager manager = new PurchaseManager(RuntimeEnvironment.getApplication());
        // The listener is set before startConnection so the result is not missed. The assertions
        // that follow run at once, so the check completes within startConnection here.
        manager.setOnPurchaseCheckCompleteListener(told::add);
        manager.startConnection();
        return manager;
    }

    @Test
    public void unacknowledgedPurchaseMakesPremiumAndGetsAcknowledged() {
        Purchase purchase = own("atia_remove_ads", Purchase.PurchaseState.PURCHASED, false);
        assertTrue(connect().isPremiumUser());
        assertEquals(List.of(true), told);
        // The registered object itself must now read as acknowledged.
        assertTrue(purchase.isAcknowledged());
    }

    @Test
    public void pendingOrOtherProductLeavesUserUnpaid() {
        Purchase pending = own("atia_remove_ads", Purchase.PurchaseState.PENDING, false);
        // Neither a pending purchase of the right product nor a purchased other product counts.
        // The pending one also stays unacknowledged.
        own("other_product", Purchase.PurchaseState.PURCHASED, false);
        assertFalse(connect().isPremiumUser());
        assertEquals(List.of(false), told);
        assertFalse(pending.isAcknowledged());
    }

    @Test
    public void storedPremiumIsOverwrittenWhenPurchaseIsGone() {
        own("atia_remove_ads", Purchase.PurchaseState.PURCHASED, true);
        assertTrue(connect().isPremiumUser());
        BillingClient.clearOwnedPurchasesForTest();
        // A second manager after clearing must report false, so a premium flag saved by the first
        // connection does not survive the new check.
        assertFalse(connect().isPremiumUser());
        assertEquals(List.of(true, false), told);
    }

    @Test
    public void canceledPurchaseFlowKeepsAds() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PurchaseManager manager = connect();
        // The flow ends cancelled, as in MainActivityTest, so the user stays unpaid and ads stay
        // on.
        manager.startPurchaseFlow(activity);
        assertFalse(manager.isPremiumUser());
        assertTrue(manager.shouldShowAds());
    }
}
