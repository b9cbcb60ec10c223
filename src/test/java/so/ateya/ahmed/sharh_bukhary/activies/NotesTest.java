/*
 * Checks notes end to end. A note saved on chapter 4's details screen appears in the notes list. A
 * leftward swipe on its row removes it from the list and from the database, and the empty list
 * then shows the no-notes background. A second test checks that the details search button passes
 * the chapter's extras on to the one-book search opened from details.
 */
package so.ateya.ahmed.sharh_bukhary.activies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import so.ateya.ahmed.sharh_bukhary.R;
import so.ateya.ahmed.sharh_bukhary.Screens;
import so.ateya.ahmed.sharh_bukhary.database.DatabaseHelper;
import so.ateya.ahmed.sharh_bukhary.search_1book_FromDetails.SearchAt1Book_FromDetails;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    /**
     * Gives chapter 4 the same extras the index sends: id, title, and volume as a string. It adds
     * a "back" int of 1, which the search test expects to be passed through unchanged.
     */
    private Details openChapter4() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Details.class)
                .putExtra("bid", 4).putExtra("btitle", "باب فضل الصلاة").putExtra("bcate", "2").putExtra("back", 1);
        return Screens.start(Details.class, intent);
    }

    /**
     * Sends a down, a move to the midpoint and an up, 50 ms apart, along the row's vertical
     * middle, so the list's touch handling sees a horizontal drag on that row. The y value is in
     * the list's frame because getTop is measured from the list.
     */
    private static void swipe(RecyclerView list, View row, float fromX, float toX) {
        long time = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void noteSavedOnAChapterIsListedAndSwipedAway() {
        Details details = openChapter4();
        assertEquals("باب فضل الصلاة", ((TextView) details.findViewById(R.id.tv_details_title)).getText().toString());
        // Non-empty body text shows the chapter's content loaded for the given id.
        assertTrue(((TextView) details.findViewById(R.id.tv_details_text)).getText().length() > 0);
        ((EditText) details.findViewById(R.id.ed_details_note)).setText("أراجعه غدا");
        details.findViewById(R.id.btn_save_note).performClick();

        // The note must have been written by the save click, because a newly started notes screen
        // reads it from the database.
        Note_Activity notes = Screens.start(Note_Activity.class, null);
        RecyclerView list = notes.findViewById(R.id.recycler_ayah_note);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("أراجعه غدا", ((TextView) row.findViewById(R.id.tv_bab_text)).getText().toString());

        // Dragging from 90% to 10% of the row's width moves left across 80% of it. On a 1000 px
        // row, that is from 900 to 100.
        swipe(list, row, row.getWidth() * 0.9f, row.getWidth() * 0.1f);
        Screens.settle();
        assertEquals(0, list.getAdapter().getItemCount());
        // Checks the database as well as the adapter, so a row removed only from the screen would
        // fail.
        assertTrue(new DatabaseHelper(notes).getAll_Notes().isEmpty());
        // The empty list must show the nonote drawable, which the shadow identifies by the
        // resource it was made from.
        assertEquals(R.drawable.nonote, shadowOf(list.getBackground()).getCreatedFromResId());
    }

    @Test
    public void detailsOpensTheSearchOfItsBookWithTheSameExtras() {
        Details details = openChapter4();
        details.findViewById(R.id.btn_search_thisbook).performClick();
        Intent search = shadowOf(details).getNextStartedActivity();
        assertEquals(SearchAt1Book_FromDetails.class.getName(), search.getComponent().getClassName());
        // All four extras must match the ones openChapter4 passed to Details.
        assertEquals(4, search.getIntExtra("bid", 0));
        assertEquals("باب فضل الصلاة", search.getStringExtra("btitle"));
        assertEquals("2", search.getStringExtra("bcate"));
        assertEquals(1, search.getIntExtra("back", 0));
    }
}
