package so.ateya.ahmed.sharh_bukhary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import so.ateya.ahmed.sharh_bukhary.activies.Details;
import so.ateya.ahmed.sharh_bukhary.database.DatabaseHelper;
import so.ateya.ahmed.sharh_bukhary.search_1book_FromDetails.SearchAt1Book_FromDetails;

@RunWith(RobolectricTestRunner.class)
public class FromDetailsSearchTest {

    /** The only row's title, after checking there is exactly one row. */
    private static String onlyRow(AppCompatActivity a, int id) {
        RecyclerView list = a.findViewById(id);
        assertEquals(1, list.getAdapter().getItemCount());
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_bab_title)).getText().toString();
    }

    @Test
    public void searchesTheChaptersVolumeAndGoesBackToTheChapter() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        String title = db.getBookItemsbyId(5).getTitle();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SearchAt1Book_FromDetails.class)
                .putExtra("bid", 5).putExtra("btitle", title).putExtra("bcate", "2").putExtra("back", 1);
        AppCompatActivity screen = Screens.start(SearchAt1Book_FromDetails.class, open);
        assertEquals(screen.getString(R.string.searchAt) + " كتاب الصلاة",
                ((TextView) screen.findViewById(R.id.tv_1bookfromdetails)).getText().toString());

        Screens.search(screen, R.id.ed_search_allss, R.id.btn_search_allss, "النية");
        assertEquals(db.getBookItemsbyId(6).getTitle(), onlyRow(screen, R.id.recycler_searcherss));
        ((TabLayout) screen.findViewById(R.id.tablayoutaa_1bookfromdetails)).getTabAt(1).select();
        Screens.settle();
        Screens.search(screen, R.id.ed_search_allfsr, R.id.btn_search_allfsr, "فضل");
        assertEquals(db.getBookItemsbyId(4).getTitle(), onlyRow(screen, R.id.recycler_searcherfsr));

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
