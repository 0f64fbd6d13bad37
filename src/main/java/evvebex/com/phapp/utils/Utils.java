/*
 * Reads and writes string and boolean values in the private preferences file "ph", clears it, and
 * logs errors under one tag.
 */
package evvebex.com.phapp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Static helpers for the app's one preferences file "ph" (the same file as phapp.mSharedPreferences).
 */
public class Utils {
    private static final String PREFS_NAME = "ph";
    private static final String TAG = "phapp";

    /**
     * Goes through the application context, so any context passed in, such as an activity, reaches
     * the same file.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void cacheString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes them to disk in the background.
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getCachedString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void cacheBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getCachedBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void clearSharedPreferences(Context context) {
        // Removes every key in the file, including the cached "userId" that PostDetailsActivity
        // reads.
        prefs(context).edit().clear().apply();
    }

    public static void logE(String message) {
        // String.valueOf turns a null message into the text "null" before it is logged.
        Log.e(TAG, String.valueOf(message));
    }
}
