package storm.daily.english.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class DeviceUtils {

    /** True when the device runs the given API level or a later one. */
    public static boolean buildVersionEqualThan(int sdkInt) {
        return Build.VERSION.SDK_INT >= sdkInt;
    }

    /** Hides the soft keyboard of the focused view, if any. */
    public static void hiddenKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
