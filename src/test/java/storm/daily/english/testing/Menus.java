/*
 * Finds the ListView of the popup menu that an activity opened most recently. shown lets queued
 * work run, takes the last view held by Robolectric's window manager shadow, and listIn searches
 * that view's tree depth first for the first ListView.
 */
package storm.daily.english.testing;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** The entries of the popup menu that an activity shows last. */
public final class Menus {

    private Menus() {
    }

    public static ListView shown(Activity activity) {
        AppTest.waitFor(() -> true);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        // The last view added is taken as the newest window; with no views at all, get(-1) throws
        // IndexOutOfBoundsException.
        return listIn(views.get(views.size() - 1));
    }

    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
