package storm.daily.english.utils;

import android.util.Log;

/**
 * Log helpers that accept a null message (android.util.Log throws on one).
 */
public class LogUtils {
    private static final String TAG = "DailyEnglish";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /** priority is one of android.util.Log's levels, e.g. Log.ERROR. */
    public static void log(String msg, int priority) {
        Log.println(priority, TAG, String.valueOf(msg));
    }
}
