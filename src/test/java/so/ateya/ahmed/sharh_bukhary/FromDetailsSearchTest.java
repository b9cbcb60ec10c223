/*
 * Robolectric test of the search opened from a chapter. It starts SearchAt1Book_FromDetails with
 * the extras Details would send for chapter 5 in volume "2" and checks that the header names that
 * volume. It then runs a title search and a text search on the two tabs against the asset-built
 * database. Finally it checks that Back starts Details with the same extras and finishes the
 * search screen.
 */
package so.ateya.ahmed.sharh_bukhary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import so.ateya.ahmed.sharh_bukhary.activies.Details;
import so.ateya.ahmed.sharh_bukhary.database.DatabaseHelper;
import so.ateya.ahmed.sharh_bukhary.search_1book_FromDetails.SearchAt1Book_FromDetails;

@RunWith(RobolectricTestRunner.class)
public class FromDetailsSearchTest {

    @Test
    public void searchesTheChaptersVolumeAndGoesBackToTheChapter() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // The expected titles come from the database itself, so the test depends on the content of
        // the bundled SQL script rather than on hardcoded titles.
        String title = db.getBookItemsbyId(5).getTitle();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SearchAt1Book_FromDetails.class)
                .putExtra("bid", 5).putExtra("btitle", title).putExtra("bcate", "2").putExtra("back", 1);
        AppCompatActivity screen = Screens.start(SearchAt1Book_FromDetails.class, open);
        assertEquals(screen.getString(R.string.searchAt) + " كتاب الصلاة",
                ((TextView) screen.findViewById(R.id.tv_1bookfromdetails)).getText().toString());

        Screens.search(screen, R.id.ed_search_allss, R.id.btn_search_allss, "النية");
        // The title search word is expected to hit only chapter 6 within volume 2.
        assertEquals(List.of(db.getBookItemsbyId(6).getTitle()), Screens.rowTitles(screen, R.id.recycler_searcherss));
        ((TabLayout) screen.findViewById(R.id.tablayoutaa_1bookfromdetails)).getTabAt(1).select();
        // Lets the pager bring up the second page before its fields are used.
        Screens.settle();
        Screens.search(screen, R.id.ed_search_allfsr, R.id.btn_search_allfsr, "فضل");
        assertEquals(List.of(db.getBookItemsbyId(4).getTitle()), Screens.rowTitles(screen, R.id.recycler_searcherfsr));

        screen.getOnBackPressedDispatcher().onBackPressed();
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(Details.class.getName(), back.getComponent().getClassName());
        assertEquals(5, back.getIntExtra("bid", 0));
        assertEquals(title, back.getStringExtra("btitle"));
        assertEquals("2", back.getStringExtra("bcate"));
        assertEquals(1, back.getIntExtra("back", 0));
        assertTrue(screen.isFinishing());
    }
}
