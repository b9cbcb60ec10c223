/*
 * Checks the index adapter's ad gate. Tapping the first index row opens chapter 1 in Details in
 * both tests. The given ad shows once for an unpaid user and not at all when a remove-ads purchase
 * is owned. tapFirstIndexRow hands the ad to the adapter directly, so no ad needs registering.
 */
package so.ateya.ahmed.sharh_bukhary.adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import so.ateya.ahmed.sharh_bukhary.R;
import so.ateya.ahmed.sharh_bukhary.Screens;
import so.ateya.ahmed.sharh_bukhary.activies.Details;
import so.ateya.ahmed.sharh_bukhary.activies.Search_Activity;

@RunWith(RobolectricTestRunner.class)
public class AdTapTest {

    @After
    public void clearStore() {
        // Clears owned purchases so the premium test leaves later tests unpaid.
        BillingClient.clearOwnedPurchasesForTest();
    }

    private int tapFirstIndexRow(Screens.LoadedAd ad) {
        Search_Activity index = Screens.start(Search_Activity.class, null);
        RecyclerView list = index.findViewById(R.id.recycler_sura);
        ((FilterAdaper) list.getAdapter()).setInterstitialAd(ad);
        Screens.tapFirstRow(index, R.id.recycler_sura);
        Intent details = shadowOf(index).getNextStartedActivity();
        assertEquals(Details.class.getName(), details.getComponent().getClassName());
        // The Details intent is checked in both cases, so the ad decides only whether show runs,
        // not whether the chapter opens.
        assertEquals(1, details.getIntExtra("bid", 0));
        // Returns the showing count, 1 or 0, for each test to assert.
        return ad.shown;
    }

    @Test
    public void unpaidUserSeesTheLoadedAdBeforeTheChapter() {
        assertEquals(1, tapFirstIndexRow(new Screens.LoadedAd()));
    }

    @Test
    public void premiumUserGoesToTheChapterWithoutTheAd() {
        BillingClient.addOwnedPurchaseForTest(new Purchase("atia_remove_ads", BillingClient.ProductType.INAPP,
                Purchase.PurchaseState.PURCHASED, true, "token"));
        assertEquals(0, tapFirstIndexRow(new Screens.LoadedAd()));
    }
}
