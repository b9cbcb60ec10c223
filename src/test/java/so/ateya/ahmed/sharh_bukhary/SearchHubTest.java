/*
 * Exercises the search hub activity. A title search over all volumes returns three chapters, and a
 * tapped row opens Details for that chapter. A text search finds the word once in each volume. A
 * blank word and an unknown word each give their own toast. The one-book and multi-book buttons
 * each finish the hub, and pressing back on either search screen starts a fresh hub.
 * Screens.start, search and follow drive each step and settle the looper between them.
 */
package so.ateya.ahmed.sharh_bukhary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import so.ateya.ahmed.sharh_bukhary.activies.Container_Search;
import so.ateya.ahmed.sharh_bukhary.activies.Details;
import so.ateya.ahmed.sharh_bukhary.search_multi_books.SearchAtMultiBooks;
import so.ateya.ahmed.sharh_bukhary.search_one_book.SearchAtOneBook;

@RunWith(RobolectricTestRunner.class)
public class SearchHubTest {

    /**
     * Counts the adapter's items rather than the laid-out rows, so it gives the size of the result
     * list.
     */
    private static int rows(Activity a, int id) {
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    @Test
    public void titleSearchFindsOneChapterPerVolumeAndARowOpensIt() throws Exception {
        Activity hub = Screens.start(Container_Search.class, null);
        // The expected toast is two string resources around the count, trailing space included,
        // and must match the hub's text character for character.
        assertEquals(hub.getString(R.string.reslutfound) + " 3 " + hub.getString(R.string.searchresult) + " ",
                Screens.search(hub, R.id.ed_search_allss, R.id.btn_search_allss, "فضل"));
        assertEquals(3, rows(hub, R.id.recycler_searcherss));
        RecyclerView list = hub.findViewById(R.id.recycler_searcherss);
        // Position 1 is the second hit. Title hits come in id order as 1, 4 and 7, so the opened
        // chapter is 4, which the "bid" extra confirms.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity details = Screens.follow(hub);
        assertTrue(details instanceof Details);
        assertEquals(4, details.getIntent().getIntExtra("bid", 0));
        // The details title must contain the searched word, which shows the row opened a matching
        // chapter.
        assertTrue(((TextView) details.findViewById(R.id.tv_details_title)).getText().toString().contains("فضل"));
    }

    @Test
    public void textSearchFindsTheWordInEveryVolume() {
        Activity hub = Screens.start(Container_Search.class, null);
        // Spaces around the 3 keep a count such as 13 from passing.
        assertTrue(Screens.search(hub, R.id.ed_search_all, R.id.btn_search_all, "النية").contains(" 3 "));
        assertEquals(3, rows(hub, R.id.recycler_searcher));
    }

    @Test
    public void blankWordWarnsAndUnknownWordFindsNothing() {
        Activity hub = Screens.start(Container_Search.class, null);
        // A word made only of spaces counts as blank and gives the enter-your-word toast.
        assertEquals(hub.getString(R.string.pleaseenter_yourword),
                Screens.search(hub, R.id.ed_search_all, R.id.btn_search_all, "  "));
        assertEquals(hub.getString(R.string.noresultfound),
                Screens.search(hub, R.id.ed_search_all, R.id.btn_search_all, "zzz"));
        // After the no-result toast, the text results list holds zero items.
        assertEquals(0, rows(hub, R.id.recycler_searcher));
    }

    @Test
    public void oneBookAndMultiBooksSearchesGoBackToTheHub() throws Exception {
        Activity hub = Screens.start(Container_Search.class, null);
        for (int button : new int[] {R.id.btn_search_onebook, R.id.btn_search_multibooks}) {
            hub.findViewById(button).performClick();
            // The hub finishes when either search opens, so going back must start a new hub.
            // follow starts whatever the finished activity launched.
            assertTrue(hub.isFinishing());
            AppCompatActivity search = (AppCompatActivity) Screens.follow(hub);
            assertEquals(button == R.id.btn_search_onebook ? SearchAtOneBook.class : SearchAtMultiBooks.class,
                    search.getClass());
            // Back on the search screen must finish it and start a hub again. The loop reassigns
            // hub, so the second button is clicked on the new hub.
            search.getOnBackPressedDispatcher().onBackPressed();
            assertTrue(search.isFinishing());
            hub = Screens.follow(search);
            assertTrue(hub instanceof Container_Search);
        }
    }
}
