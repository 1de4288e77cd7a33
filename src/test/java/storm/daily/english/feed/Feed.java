/*
 * Helpers that reach the main screen's Discuss tab the way a user would, and read its rows. open
 * builds the main activity, loads settings, switches tab and waits for the list to fill. row and
 * find scroll positions into view so their holders exist, and text and pick read text views and
 * click popup menu items by id.
 */
package storm.daily.english.feed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;


import storm.daily.english.R;
import storm.daily.english.activity.MainActivity;
import storm.daily.english.testing.AppTest;
import storm.daily.english.testing.Menus;

/** The Discuss tab of the main screen and its rows, as the user reaches them. */
final class Feed {

    private Feed() {
    }

    static RecyclerView open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTest.loadSettings();
        main.findViewById(R.id.lnlDiscuss).performClick();
        RecyclerView list = main.findViewById(R.id.recyclerDailyLessons);
        // Waits for more than two items, with view type 100 at both the first and the last
        // position.
        AppTest.waitFor(() -> list.getAdapter().getItemCount() > 2
                && list.getAdapter().getItemViewType(0) == 100
                && list.getAdapter().getItemViewType(list.getAdapter().getItemCount() - 1) == 100);
        return list;
    }

    /** The row at this position, scrolled into view. */
    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Scrolling first makes the list bind a holder for the position. Until layout runs, the
        // lookup gives null, hence the wait.
        list.scrollToPosition(position);
        AppTest.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Position of the row whose title reads so, or -1. */
    static int find(RecyclerView list, String title) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row is scrolled into view in turn, so a long list is walked one position at a
            // time. Rows without a tvTitle are skipped.
            TextView tv = row(list, i).itemView.findViewById(R.id.tvTitle);
            if (tv != null && tv.getText().toString().equals(title)) {
                return i;
            }
        }
        return -1;
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Picks the item with this id in the popup menu the activity shows last. */
    static void pick(Activity activity, int itemId) {
        ListView menu = Menus.shown(activity);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((android.view.MenuItem) menu.getAdapter().getItem(i)).getItemId() == itemId) {
                // The click passes the position as index and 0 as id. The short wait then lets the
                // menu action run.
                menu.performItemClick(null, i, 0);
                AppTest.waitFor(() -> true);
                return;
            }
        }
        throw new AssertionError("no such menu item");
    }
}
