/*
 * Keeps one SharedPreferences object in a static field that every getter and setter goes through.
 * Any call other than init and isNull throws NullPointerException until init has run. Setters use
 * apply, which changes the in-memory values at once and writes to disk in the background, so a
 * read right after a put sees the new value.
 */
package storm.daily.english.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preference file, reached statically. init must run first (ApplicationController,
 * and the receivers and services that may start in a fresh process).
 */
public class Pref {
    private static final String PREF_NAME = "storm.daily.english.pref";
    private static SharedPreferences preferences;

    public static void init(Context context) {
        // Only the application context is kept, so no activity outlives its screen through this
        // field. Calling init again gets the same named file.
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** True until init has run. */
    public static boolean isNull() {
        return preferences == null;
    }

    public static String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public static float getFloat(String key, float defValue) {
        return preferences.getFloat(key, defValue);
    }

    public static void putFloat(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    public static void clearAll() {
        // After this, every getter returns its default. For example, notifications count as on and
        // the bedtime reads 20:00.
        preferences.edit().clear().apply();
    }
}
