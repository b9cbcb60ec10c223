/*
 * Checks the multi-volume search screen. A text search made before any volume is chosen only shows
 * a toast asking the user to choose. After the first and third entries are picked in the volume
 * dialog, the text tab and the title tab both list only chapters from those volumes. The counting
 * ad is registered before the activity starts. Each search goes through Screens, which settles the
 * main looper so results are on screen before the rows are read.
 */
package so.ateya.ahmed.sharh_bukhary;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import so.ateya.ahmed.sharh_bukhary.database.DatabaseHelper;
import so.ateya.ahmed.sharh_bukhary.search_multi_books.SearchAtMultiBooks;

@RunWith(RobolectricTestRunner.class)
public class MultiBooksSearchTest {

    /**
     * Builds the expected row titles by looking each chapter id up in the same database the screen
     * reads, so the assertion holds whatever the titles say.
     */
    private static List<String> chapterTitles(Activity a, int... ids) {
        List<String> titles = new ArrayList<>();
        for (int id : ids) {
            titles.add(new DatabaseHelper(a).getBookItemsbyId(id).getTitle());
        }
        return titles;
    }

    @After
    public void noAdAgain() {
        // Clearing the registered ad stops a later test from finding one already loaded.
        InterstitialAd.setLoadedAdForTest(null);
    }

    @Test
    public void searchNeedsChosenVolumesAndStaysInThemAndATextHitShowsTheLoadedAd() {
        // the ad loads before the first search, the usual order
        Screens.LoadedAd ad = new Screens.LoadedAd();
        InterstitialAd.setLoadedAdForTest(ad);
        Activity screen = Screens.start(SearchAtMultiBooks.class, null);
        // With no volume chosen, the search gives only the reminder toast, which is the text
        // Screens.search returns.
        assertEquals(screen.getString(R.string.select_Allsurafirst),
                Screens.search(screen, R.id.ed_search_allss, R.id.btn_search_allss, "النية"));

        screen.findViewById(R.id.multipleItemSelectionSpinner).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView volumes = dialog.getListView();
        // Positions 0 and 2 pick the first and third volumes. The positive button confirms the
        // pick, and settle lets the screen apply it before the next search.
        volumes.performItemClick(null, 0, 0);
        volumes.performItemClick(null, 2, 2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();

        Screens.search(screen, R.id.ed_search_allss, R.id.btn_search_allss, "النية");
        // Chapters 2 and 9 are the text hits inside the chosen volumes. Chapter 6 also holds the
        // word but sits in the second volume, so its absence shows the volume filter works.
        assertEquals(chapterTitles(screen, 2, 9), Screens.rowTitles(screen, R.id.recycler_searcherss));
        Screens.tapFirstRow(screen, R.id.recycler_searcherss);
        // One tap gives one showing, because LoadedAd.show counts and then dismisses at once.
        assertEquals(1, ad.shown);

        ((TabLayout) screen.findViewById(R.id.tablayoutaa_multiBooks)).getTabAt(1).select();
        Screens.settle();
        Screens.search(screen, R.id.ed_search_allfsr, R.id.btn_search_allfsr, "فضل");
        // Tab 1 holds the title search. Chapters 1 and 7 match, and chapter 4 from the unchosen
        // volume is left out.
        assertEquals(chapterTitles(screen, 1, 7), Screens.rowTitles(screen, R.id.recycler_searcherfsr));
    }
}
