/*
 * Runs the app from its launcher intent and prints what the user ends up seeing. It starts the
 * launcher activity and moves the main looper's clock on 13 s so the splash timer fires. It then
 * launches each activity the current one started, until one starts nothing. Finally it prints the
 * last screen's class name and every shown text view with text, walking the view tree depth first
 * through print.
 */
package so.ateya.ahmed.sharh_bukhary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The README's start command: starts the launcher activity as Android does, lets the splash run out,
 * follows each activity started, and prints the screen that shows with its visible text.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The package manager's launch intent names the activity the manifest marks as launcher,
        // the same one a device would start.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = launch(intent);
        // 13 s passes the splash timer, which StartTest shows fires after 11 s and by 13 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        // Follows a chain, for example splash to main, by reading each started intent from the
        // newest activity's shadow.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            activity = launch(next);
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // idle runs only work that is due now. Delayed messages, such as the splash timer, wait
        // for the idleFor call in start.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void print(View view) {
        // A hidden view hides its whole subtree, so returning here also skips all its children.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
