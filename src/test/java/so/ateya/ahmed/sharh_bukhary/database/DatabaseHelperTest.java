/*
 * Checks DatabaseHelper queries against data holding three volumes and nine chapters. It covers
 * title and text searches over all volumes, over one volume and over a chosen set. It also covers
 * listing volumes and chapters in id order and setting and clearing a note. The last test runs
 * MyAsyncTask and checks that its success callback runs on the main thread. Each test uses its own
 * helper, which is closed after it.
 */
package so.ateya.ahmed.sharh_bukhary.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import so.ateya.ahmed.sharh_bukhary.adapters.MyAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /**
     * JUnit makes a new test object for each test method, so each test gets a fresh helper.
     */
    private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

    @After
    public void close() {
        db.close();
    }

    /**
     * Reduces results to chapter ids so assertions compare both membership and order.
     */
    private static List<Integer> ids(List<BookItems> items) {
        return items.stream().map(BookItems::getId).collect(Collectors.toList());
    }

    /**
     * Only the id is set, and the multi-volume queries here get such objects, so the chosen
     * volumes are identified by id alone.
     */
    private static BookItems volume(int id) {
        BookItems book = new BookItems();
        book.setId(id);
        return book;
    }

    @Test
    public void titleAndTextSearchesCoverAllVolumes() {
        assertEquals(List.of(1, 4, 7), ids(db.fetchdatabyfilterlist("فضل")));
        // The title word appears in no chapter text, so the title search and the text search are
        // separate.
        assertEquals(List.of(), ids(db.Contentsearch("فضل")));
        List<BookItems> hits = db.Contentsearch("النية");
        assertEquals(List.of(2, 6, 9), ids(hits));
        // Each hit carries its volume's name in Stitle. Chapters 2, 6 and 9 sit in volumes 1, 2
        // and 3, one per volume.
        assertEquals(List.of("كتاب العلم", "كتاب الصلاة", "كتاب الزكاة"),
                hits.stream().map(BookItems::getStitle).collect(Collectors.toList()));
    }

    @Test
    public void searchesStayInsideOneOrTheChosenVolumes() {
        // The volume id is passed as a string, "2" for the second volume.
        assertEquals(List.of(4), ids(db.getListof_OneBookfasl("فضل", "2")));
        assertEquals(List.of(6), ids(db.Contentsearch_AtOneBook("النية", "2")));
        List<BookItems> chosen = List.of(volume(1), volume(3));
        // Choosing volumes 1 and 3 drops the second volume's hits. Title hits 1, 4 and 7 become 1
        // and 7, and text hits 2, 6 and 9 become 2 and 9.
        assertEquals(List.of(1, 7), ids(db.getListof_MultiBooksfasl("فضل", chosen)));
        assertEquals(List.of(2, 9), ids(db.Contentsearch_At_MultiBooks("النية", chosen)));
    }

    @Test
    public void volumesAndChaptersAreListedInIdOrder() {
        assertEquals(List.of("كتاب العلم", "كتاب الصلاة", "كتاب الزكاة"), db.getAll_suraLabels());
        assertEquals("كتاب الزكاة", db.getBookItemsCatebyId(3).getStitle());
        assertEquals(List.of(1, 2, 3, 4, 5, 6, 7, 8, 9), ids(db.getListBookItems()));
    }

    @Test
    public void noteIsListedUntilClearedByChapterTitle() {
        db.makeBab_note(5, "راجع هذا الباب");
        List<BookItems> notes = db.getAll_Notes();
        assertEquals(List.of(5), ids(notes));
        assertEquals("راجع هذا الباب", notes.get(0).getNote());
        // The note is cleared by the chapter's title, not its id, so the title is looked up first.
        db.makeBab_notenull(db.getBookItemsbyId(5).getTitle());
        assertEquals(List.of(), ids(db.getAll_Notes()));
    }

    @Test
    public void asyncTaskReportsSuccessOnMainThread() throws Exception {
        // The holders let the anonymous callback record results. If onSuccess never runs, onMain
        // stays null and the last assertion fails.
        AtomicReference<Boolean> onMain = new AtomicReference<>();
        AtomicReference<String> error = new AtomicReference<>();
        MyAsyncTask task = new MyAsyncTask(RuntimeEnvironment.getApplication());
        task.setmCallBack(new MyAsyncTask.MyAsyncCallBack() {
            @Override
            public void onSuccess(String result) {
                onMain.set(Thread.currentThread() == Looper.getMainLooper().getThread());
            }

            @Override
            public void onError(String message) {
                error.set(message);
            }
        });
        task.execute();
        // get waits up to 5 s for the background work. A timeout throws and fails the test.
        task.get(5, TimeUnit.SECONDS);
        // AsyncTask delivers its result through the main looper, so idle runs the callback before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(error.get());
        assertTrue(onMain.get());
    }
}
