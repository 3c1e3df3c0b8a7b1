/*
 * Reads the launch count, the rating flag and the launch count after rating from the old
 * SharedPreferences file, and can reset the launch count to 0. getInstance keeps one object and
 * builds a new one whenever it is given a different application context. The getters read the file
 * on every call and cache nothing.
 */
package org.example.CalculatorSimple.Old_Data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The counts that the app kept in SharedPreferences before it moved to the DataStore. Level_Counter
 * reads them once and moves them over.
 */
public class AppPreferences {
    private static final String PREFS_NAME = "AppPreferences";
    private static final String LAUNCH_COUNT = "launch_count";
    private static final String APP_RATE = "app_rate";
    private static final String LAUNCH_COUNT_AFTER_RATE = "launch_count_after_rate";

    private static AppPreferences instance;
    private final Context context;
    private final SharedPreferences preferences;

    private AppPreferences(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** One instance for the application. */
    public static synchronized AppPreferences getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new AppPreferences(app);
        }
        return instance;
    }

    public int getLaunchCount() {
        return preferences.getInt(LAUNCH_COUNT, 0);
    }

    /** True while the app still has to ask for a rating, false once the user rated it. */
    public boolean getAppRate() {
        // A key that was never written gives true, so a file without it counts as not yet rated.
        return preferences.getBoolean(APP_RATE, true);
    }

    public int getLaunchCountAfterRate() {
        return preferences.getInt(LAUNCH_COUNT_AFTER_RATE, 0);
    }

    public void resetLaunchCount() {
        // apply writes to disk in the background, but getLaunchCount already returns 0 right after
        // this call.
        preferences.edit().putInt(LAUNCH_COUNT, 0).apply();
    }
}
