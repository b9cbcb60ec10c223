package so.ateya.ahmed.sharh_bukhary;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import so.ateya.ahmed.sharh_bukhary.database.DatabaseHelper;
import so.ateya.ahmed.sharh_bukhary.search_one_book.SearchAtOneBook;

@RunWith(RobolectricTestRunner.class)
public class OneBookSearchTest {

    /** The only row's title, after checking there is exactly one row. */
    private static String onlyRow(Activity a, int id) {
        RecyclerView list = a.findViewById(id);
        assertEquals(1, list.getAdapter().getItemCount());
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_bab_title)).getText().toString();
    }

    @Test
    public void secondVolumeLimitsTextAndTitleSearchToItsChapters() {
        Activity screen = Screens.start(SearchAtOneBook.class, null);
        DatabaseHelper db = new DatabaseHelper(screen);
        ((Spinner) screen.findViewById(R.id.one_book_spinner)).setSelection(1);
        Screens.settle();

        Screens.search(screen, R.id.ed_search_allss, R.id.btn_search_allss, "النية");
        assertEquals(db.getBookItemsbyId(6).getTitle(), onlyRow(screen, R.id.recycler_searcherss));

        ((TabLayout) screen.findViewById(R.id.tablayoutaa_oneBook)).getTabAt(1).select();
        Screens.settle();
        Screens.search(screen, R.id.ed_search_allfsr, R.id.btn_search_allfsr, "فضل");
        assertEquals(db.getBookItemsbyId(4).getTitle(), onlyRow(screen, R.id.recycler_searcherfsr));
    }
}
