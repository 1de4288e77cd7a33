/*
 * Tests StatisticActivity and the time tracking that feeds its chart. chart returns the first data
 * set of the overall-progress line chart. todayMinutes opens a fresh statistics screen, reads
 * today's point and tears the screen down, so each reading reflects the data stored at that
 * moment. The main database is ensured before every test.
 */
package storm.daily.english.statistic;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Calendar;

import storm.daily.english.R;
import storm.daily.english.activity.statistic.StatisticActivity;
import storm.daily.english.activity.translate.ConfigTranslateActivity;
import storm.daily.english.testing.AppTest;
import storm.daily.english.testing.MainDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StatisticTest extends AppTest {

    @Before
    public void mainDatabase() {
        MainDatabase.ensure();
    }

    private static LineDataSet chart(StatisticActivity screen) {
        return ((LineChart) screen.findViewById(R.id.chartOverAllProgress)).getData().getDataSets().get(0);
    }

    /** Today's minutes on the chart of a freshly opened statistics screen (0 without a point today). */
    private static float todayMinutes() {
        ActivityController<StatisticActivity> screen = Robolectric.buildActivity(StatisticActivity.class).setup();
        float minutes = 0;
        for (Entry e : chart(screen.get()).getEntries()) {
            // Entries are matched on x alone; if none matches, 0 is returned, and if several
            // match, the last one wins.
            if (e.getX() == new DateTime().getDayOfYear() + 1096) {
                minutes = e.getY();
            }
        }
        screen.pause().stop().destroy();
        return minutes;
    }

    /** StatisticActivity.startActivity: one title row with back, the chart with its total, today marked. */
    @Test
    public void statisticsScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // startActivity only records the intent here, so the screen is built from that recorded
        // intent.
        StatisticActivity.startActivity(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        StatisticActivity screen = Robolectric.buildActivity(StatisticActivity.class, intent).setup().get();
        ArrayList<View> titles = new ArrayList<>();
        // Only shown views are counted, so hidden views with the same text are allowed but a
        // second visible title fails.
        screen.getWindow().getDecorView().findViewsWithText(titles, "Statistic", View.FIND_VIEWS_WITH_TEXT);
        int shown = 0;
        for (View v : titles) {
            shown += v.isShown() ? 1 : 0;
        }
        assertEquals(1, shown);
        assertTrue(chart(screen).getLabel().startsWith("Total time: "));
        assertFalse(chart(screen).getEntries().isEmpty());
        int[] days = {R.id.tvSun, R.id.tvMon, R.id.tvTue, R.id.tvWeb, R.id.tvThu, R.id.tvFri, R.id.tvSat};
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes the
        // Sunday-first array; Wednesday is 4 and picks index 3.
        TextView today = screen.findViewById(days[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1]);
        // Today's row must have the today icon as its top drawable.
        assertEquals(R.mipmap.ic_schedule_today, shadowOf(today.getCompoundDrawables()[1]).getCreatedFromResId());

        // A recreated view draws the chart again.
        Fragment fragment = screen.getSupportFragmentManager().findFragmentById(R.id.container);
        // Detaching and attaching destroys and recreates the fragment's view while keeping the
        // fragment, so the chart must be filled again in the new view.
        screen.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        screen.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        assertFalse(chart(screen).getEntries().isEmpty());
        screen.findViewById(R.id.imgBack).performClick();
        assertTrue(screen.isFinishing());
    }

    /** Seven minutes in a screen add seven minutes to today's point of the chart. */
    @Test
    public void timeInAScreenIsRecorded() {
        float before = todayMinutes();
        ActivityController<ConfigTranslateActivity> screen = Robolectric.buildActivity(ConfigTranslateActivity.class).setup();
        // SystemClock is simulated under Robolectric, so sleeping seven minutes advances the clock
        // at once; pausing the screen then records the elapsed time.
        SystemClock.sleep(7 * 60 * 1000);
        screen.pause();
        // A delta of 0 requires exactly seven minutes to be added to today's point; 3 before must
        // give 10 after.
        assertEquals(before + 7, todayMinutes(), 0f);
    }
}
