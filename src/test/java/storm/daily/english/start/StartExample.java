package storm.daily.english.start;

import android.content.Intent;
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
        waitFor(() -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null);
        System.out.println("Splash opened " + next[0].getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        waitFor(() -> true);
        int[] tabs = {R.id.tvTabHome, R.id.tvTabCardListening, R.id.tvTabDiscuss, R.id.tvTabGrammar,
                R.id.tvTabCard, R.id.tvTabGame, R.id.tvTabSetting};
        StringBuilder shown = new StringBuilder("Main screen tabs:");
        for (int id : tabs) {
            shown.append(" [").append(((TextView) main.findViewById(id)).getText()).append(']');
        }
        System.out.println(shown);
    }
}
