package so.ateya.ahmed.sharh_bukhary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the app's screens in tests as a user would: start, wait for the book to load, type, tap.
 */
public class Screens {

    /** A loaded interstitial, which the ad stand-in gives only through setLoadedAdForTest: it counts its showings. */
    public static class LoadedAd extends InterstitialAd {
        public int shown;
        FullScreenContentCallback callback;

        @Override
        public void show(Activity activity) {
            shown++;
            callback.onAdDismissedFullScreenContent();
        }

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }
    }

    /** Taps the list's first row. */
    public static void tapFirstRow(Activity activity, int listId) {
        ((RecyclerView) activity.findViewById(listId)).findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    /** Starts the activity and lets its MyAsyncTask and posted work finish. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        T activity = Robolectric.buildActivity(type, intent == null ? new Intent(RuntimeEnvironment.getApplication(), type) : intent).setup().get();
        settle();
        return activity;
    }

    /** Follows the intent the activity started last. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        return start((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
    }

    /** Runs the main looper until background filters and posted work are done. */
    public static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The first view of that type shown in the activity's window, the action bar included. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The titles of the rows the list shows. */
    public static List<String> rowTitles(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_bab_title)).getText().toString());
        }
        return titles;
    }

    /** Types word in the search box, taps the search button and returns the toast it shows. */
    public static String search(Activity activity, int editId, int buttonId, String word) {
        ((EditText) activity.findViewById(editId)).setText(word);
        activity.findViewById(buttonId).performClick();
        settle();
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }
}
