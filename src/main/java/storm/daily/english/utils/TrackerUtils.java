package storm.daily.english.utils;

/**
 * Analytics events and caught exceptions. No analytics service is reachable here, so they go to
 * the log; nothing in here throws.
 */
public class TrackerUtils {
    private static final String TAG = "Tracker";

    public static void sendEvent(String category, String action) {
        LogUtils.d(TAG, category + " / " + action);
    }

    public static void sendEvent(String category, String action, String label) {
        LogUtils.d(TAG, category + " / " + action + " / " + label);
    }

    public static void trackerScreen(String screenName) {
        LogUtils.d(TAG, "screen " + screenName);
    }

    public static void logException(Throwable throwable) {
        LogUtils.e(TAG, String.valueOf(throwable));
    }
}
