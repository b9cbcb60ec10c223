/*
 * Checks the one-volume search screen with the second volume chosen in the spinner. The text
 * search and the title search each return only that volume's matching chapter. Each row tap shows
 * the same registered ad once more. Selecting in the spinner, switching tabs and searching each
 * settle the looper before results are read.
 */
package so.ateya.ahmed.sharh_bukhary;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.Spinner;


import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import so.ateya.ahmed.sharh_bukhary.database.DatabaseHelper;
import so.ateya.ahmed.sharh_bukhary.search_one_book.SearchAtOneBook;

@RunWith(RobolectricTestRunner.class)
public class OneBookSearchTest {

    @After
    public void noAdAgain() {
        // Clears the registered ad so later tests start with none loaded.
        InterstitialAd.setLoadedAdForTest(null);
    }

    @Test
    public void secondVolumeLimitsTextAndTitleSearchToItsChaptersAndTapsShowTheLoadedAd() {
        // the ad loads before the first search, the usual order
        Screens.LoadedAd ad = new Screens.LoadedAd();
        InterstitialAd.setLoadedAdForTest(ad);
        Activity screen = Screens.start(SearchAtOneBook.class, null);
        DatabaseHelper db = new DatabaseHelper(screen);
        ((Spinner) screen.findViewById(R.id.one_book_spinner)).setSelection(1);
        // Spinner position 1 is the second volume, which the database tests address as "2".
        // Settling lets the screen react to the selection before the search runs.
        Screens.settle();

        Screens.search(screen, R.id.ed_search_allss, R.id.btn_search_allss, "النية");
        // Chapter 6 is the only text hit in the second volume, although the word also appears in
        // chapters 2 and 9 of other volumes.
        assertEquals(List.of(db.getBookItemsbyId(6).getTitle()), Screens.rowTitles(screen, R.id.recycler_searcherss));
        Screens.tapFirstRow(screen, R.id.recycler_searcherss);
        assertEquals(1, ad.shown);

        ((TabLayout) screen.findViewById(R.id.tablayoutaa_oneBook)).getTabAt(1).select();
        Screens.settle();
        Screens.search(screen, R.id.ed_search_allfsr, R.id.btn_search_allfsr, "فضل");
        // Chapter 4 is the only title hit in this volume, out of the hits 1, 4 and 7 across all
        // volumes.
        assertEquals(List.of(db.getBookItemsbyId(4).getTitle()), Screens.rowTitles(screen, R.id.recycler_searcherfsr));
        Screens.tapFirstRow(screen, R.id.recycler_searcherfsr);
        // The count reaches 2 because the same ad object serves the taps on both tabs.
        assertEquals(2, ad.shown);
    }
}
