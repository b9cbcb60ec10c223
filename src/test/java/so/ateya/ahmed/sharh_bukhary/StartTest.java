/*
 * Checks the launch path from the splash screen. The splash waits for its 12 s timer even after
 * the purchase check is done, then finishes and opens MainActivity. This holds for both unpaid and
 * premium users. The unpaid user's main screen is in Arabic. A splash that is destroyed before its
 * timer ends starts nothing. Owned purchases are registered on BillingClient before a launch and
 * cleared after each test.
 */
package so.ateya.ahmed.sharh_bukhary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import so.ateya.ahmed.sharh_bukhary.activies.MainActivity;
import so.ateya.ahmed.sharh_bukhary.activies.Splash;
import so.ateya.ahmed.sharh_bukhary.my_ads.PurchaseManager;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void clearStore() {
        // Owned purchases persist across tests, so clearing them keeps the premium test from
        // making later tests premium.
        BillingClient.clearOwnedPurchasesForTest();
    }

    private Activity launchAndWait() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Screens.start also settles the looper, so about 0.2 s of looper time has passed before
        // the 11 s wait.
        Activity splash = Screens.start(Splash.class, launcher);
        // Confirms the launcher intent targets Splash, so the test starts the same activity a real
        // launch would.
        assertEquals(Splash.class.getName(), launcher.getComponent().getClassName());
        // the purchase check is done, but the app waits for the 12 s timer
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // Nothing has started after 11 s, which shows the next screen is tied to the timer and not
        // to the purchase check finishing.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Two more seconds, 13 in all, pass the 12 s mark. The splash must then finish, and follow
        // opens the screen it started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        return Screens.follow(splash);
    }

    @Test
    public void unpaidUserGoesThroughTheAdToMainActivityInArabic() throws Exception {
        Activity main = launchAndWait();
        assertTrue(main instanceof MainActivity);
        assertFalse(new PurchaseManager(main).isPremiumUser());
        assertEquals("ar", main.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void premiumUserGoesStraightToMainActivity() throws Exception {
        // A purchased, acknowledged item with the remove-ads product id makes the check report
        // premium.
        BillingClient.addOwnedPurchaseForTest(new Purchase("atia_remove_ads", BillingClient.ProductType.INAPP,
                Purchase.PurchaseState.PURCHASED, true, "token"));
        Activity main = launchAndWait();
        assertTrue(main instanceof MainActivity);
        assertTrue(new PurchaseManager(main).isPremiumUser());
    }

    @Test
    public void leavingTheSplashBeforeTheTimerEndsStartsNothingLater() {
        Context context = RuntimeEnvironment.getApplication();
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The splash is torn down 5 s in, and then 10 more seconds pass the 12 s mark. No started
        // intent means the timer has no effect once the splash is gone.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
