/*
 * Follows the app's start as a printed walk-through rather than a set of assertions. The launcher
 * intent starts SplashActivity, and the intent the splash starts is used to build MainActivity.
 * The labels of seven tab views and the lesson names on the first page are then printed.
 */
package storm.daily.english.start;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import storm.daily.english.R;
import storm.daily.english.activity.MainActivity;
import storm.daily.english.activity.splash.SplashActivity;
import storm.daily.english.testing.AppTest;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): the stand-in is up, SplashActivity is launched as Android launches it, and
 * the activity it opens is followed to the main screen, whose tabs and first page are printed.
 */
public class StartExample extends AppTest {

    @Test
    public void start() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        final Intent[] next = new Intent[1];
        // The splash's intent is reused as it is to build MainActivity, so the main screen
        // receives whatever the splash put in it.
        waitFor(() -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null);
        System.out.println("Splash opened " + next[0].getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        // A condition that is already true still idles the main looper once, running what setup
        // posted.
        waitFor(() -> true);
        int[] tabs = {R.id.tvTabHome, R.id.tvTabCardListening, R.id.tvTabDiscuss, R.id.tvTabGrammar,
                R.id.tvTabCard, R.id.tvTabGame, R.id.tvTabSetting};
        StringBuilder shown = new StringBuilder("Main screen tabs:");
        for (int id : tabs) {
            shown.append(" [").append(((TextView) main.findViewById(id)).getText()).append(']');
        }
        System.out.println(shown);

        // The first page (listening): its lessons below the header, laid out tall enough for all.
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerListening);
        // More than two items means lessons have arrived beyond the header.
        waitFor(() -> list.getAdapter().getItemCount() > 2);
        // Nothing is laid out by itself here; measuring and laying out at 1080 by 50000 px makes
        // the RecyclerView bind a child view for each item instead of only those fitting a normal
        // screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 50000);
        StringBuilder items = new StringBuilder("First page items:");
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tvName);
            // Position 0 is the header, and rows without a tvName are skipped.
            if (name != null && list.getChildAdapterPosition(list.getChildAt(i)) > 0) {
                items.append(" [").append(name.getText()).append(']');
            }
        }
        System.out.println(items);
    }
}
