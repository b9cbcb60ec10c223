/*
 * Checks the chapter index. It lists all nine chapters. Typing a word into the action bar's search
 * view filters the list by title to three chapters. Tapping a row starts Details with that
 * chapter's id, title and volume as extras.
 */
package so.ateya.ahmed.sharh_bukhary.activies;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import so.ateya.ahmed.sharh_bukhary.R;
import so.ateya.ahmed.sharh_bukhary.Screens;

@RunWith(RobolectricTestRunner.class)
public class IndexTest {

    @Test
    public void indexListsEveryChapterFiltersByTitleAndOpensOne() {
        Search_Activity index = Screens.start(Search_Activity.class, null);
        RecyclerView list = index.findViewById(R.id.recycler_sura);
        assertEquals(9, list.getAdapter().getItemCount());

        // The search view lives in the action bar, outside the content view, so Screens.find walks
        // from the window's decor view.
        SearchView searchView = Screens.find(index.getWindow().getDecorView(), SearchView.class);
        // Passing false sets the query without submitting it, so the list filters on the text
        // alone. settle lets the filter's work finish.
        searchView.setQuery("فضل", false);
        Screens.settle();
        assertEquals(3, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent details = shadowOf(index).getNextStartedActivity();
        assertEquals(Details.class.getName(), details.getComponent().getClassName());
        // Row 1 of the filtered list is chapter 4, the second of the hits 1, 4 and 7. The volume
        // travels as the string "2", not as an int.
        assertEquals(4, details.getIntExtra("bid", 0));
        assertEquals("باب فضل الصلاة", details.getStringExtra("btitle"));
        assertEquals("2", details.getStringExtra("bcate"));
    }
}
