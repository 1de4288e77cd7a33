/*
 * Renders an HTML string into a TextView, choosing the fromHtml overload that exists on the
 * running API level.
 */
package storm.daily.english.utils;

import android.os.Build;
import android.text.Html;
import android.widget.TextView;

public class TextUtils {

    /** Shows html in the view; null shows nothing. */
    @SuppressWarnings("deprecation")
    public static void setTextHtml(TextView textView, String html) {
        if (html == null) {
            html = "";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FROM_HTML_MODE_LEGACY gives the same result as the one-argument fromHtml used before
            // Android N.
            textView.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        } else {
            textView.setText(Html.fromHtml(html));
        }
    }
}
