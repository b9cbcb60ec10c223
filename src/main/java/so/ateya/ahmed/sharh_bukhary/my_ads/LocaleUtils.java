package so.ateya.ahmed.sharh_bukhary.my_ads;

import android.content.res.Configuration;
import android.view.ContextThemeWrapper;

import java.util.Locale;

/**
 * Gives every activity the app's Arabic locale, whatever the device's language is.
 */
public class LocaleUtils {
    private static final Locale sLocale = new Locale("ar");

    /**
     * Must run before the activity's resources are first used, which is why the activities call it
     * from their constructors.
     */
    public static void updateConfig(ContextThemeWrapper wrapper) {
        Configuration configuration = new Configuration();
        configuration.setLocale(sLocale);
        wrapper.applyOverrideConfiguration(configuration);
    }
}
