/*
 * Checks the main menu. The index, search and notes buttons each start their own screen. The
 * remove-ads button starts a purchase flow that ends without opening any activity. The user is
 * left unpaid, and ads still show.
 */
package so.ateya.ahmed.sharh_bukhary.activies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import so.ateya.ahmed.sharh_bukhary.R;
import so.ateya.ahmed.sharh_bukhary.Screens;
import so.ateya.ahmed.sharh_bukhary.my_ads.PurchaseManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Clicks the button and returns the class name of the activity it started. Reading the next
     * started intent consumes it, so consecutive calls don't see each other's intents.
     */
    private String opens(MainActivity main, int button) {
        main.findViewById(button).performClick();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void buttonsOpenTheScreensAndRemoveAdsLeavesTheUserUnpaid() {
        MainActivity main = Screens.start(MainActivity.class, null);
        assertEquals(Search_Activity.class.getName(), opens(main, R.id.btn_index));
        assertEquals(Container_Search.class.getName(), opens(main, R.id.btn_search));
        assertEquals(Note_Activity.class.getName(), opens(main, R.id.btn_notes));

        main.findViewById(R.id.btn_remove_ads).performClick();
        // Settling lets the billing flow run to its end before anything is checked.
        Screens.settle();
        // the billing stand-in has no store screen: the flow ends cancelled
        assertNull(shadowOf(main).getNextStartedActivity());
        // A new PurchaseManager built from the activity is asked after the flow, so the result
        // reflects what the flow left behind.
        PurchaseManager purchaseManager = new PurchaseManager(main);
        assertFalse(purchaseManager.isPremiumUser());
        // shouldShowAds is true here, the opposite of isPremiumUser.
        assertEquals(true, purchaseManager.shouldShowAds());
    }
}
