/*
 * Checks the daily reminder from scheduling to notification. MainActivity schedules one repeating
 * alarm that starts ReminderService, and the service posts a notification leading back to
 * MainActivity. After AlarmHelper cancels the alarm, BootComplete schedules it again, and the
 * settings page's switch and time popup turn it off, on and to a new time. reminderAlarm checks
 * the only scheduled alarm and formats its trigger time, while remind runs the service once and
 * returns what it posted, or null.
 */
package storm.daily.english.start;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

import storm.daily.english.R;
import storm.daily.english.activity.MainActivity;
import storm.daily.english.fragment.SettingFragment;
import storm.daily.english.receiver.BootComplete;
import storm.daily.english.service.ReminderService;
import storm.daily.english.testing.AppTest;
import storm.daily.english.utils.AlarmHelper;
import storm.daily.english.utils.Pref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReminderTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = app.getSystemService(AlarmManager.class);
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    /** The one reminder alarm: daily, starting ReminderService, at the returned "H:MM". */
    private String reminderAlarm() {
        // Exactly one alarm must exist, so a reschedule that adds instead of replacing, or a
        // cancel that leaves one behind, fails here.
        List<ShadowAlarmManager.ScheduledAlarm> all = shadowOf(alarms).getScheduledAlarms();
        assertEquals(1, all.size());
        ShadowAlarmManager.ScheduledAlarm alarm = all.get(0);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // The trigger has to lie in the future, so a time already past today must be moved to a
        // later day.
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ReminderService.class.getName(), intent.getComponent().getClassName());
        assertEquals(AlarmHelper.TAG_START, intent.getAction());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // Hours are not padded but minutes are, giving values like 19:05 and 7:30.
        return at.get(Calendar.HOUR_OF_DAY) + ":" + String.format("%02d", at.get(Calendar.MINUTE));
    }

    private Notification remind() {
        // Cancelling first means a null result proves this run posted nothing, rather than an
        // earlier notification being absent.
        notifications.cancelAll();
        Robolectric.buildService(ReminderService.class, new Intent(app, ReminderService.class)
                .setAction(AlarmHelper.TAG_START)).create().startCommand(0, 1);
        return shadowOf(notifications).getNotification(4234234);
    }

    @Test
    public void dailyReminder() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no time changed, the activity schedules the reminder at 19:05.
        assertEquals("19:05", reminderAlarm());

        Notification shown = remind();
        assertEquals("Hi! It's me 👍", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(MainActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        // After a reboot the alarm is set again at the stored time.
        new AlarmHelper(app).cancel();
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
        // BootComplete is invoked directly with the boot action and sets the alarm again at the
        // same stored time.
        new BootComplete().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals("19:05", reminderAlarm());

        // The settings page: the switch turns it off (no alarm, no reminder) and on again; the
        // time row's popup sets a new time.
        main.findViewById(R.id.lnlCard).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View page = null;
        // page stays null if no SettingFragment is attached, and the switch lookup below then
        // throws.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SettingFragment) {
                page = fragment.getView();
            }
        }
        Switch onOff = (Switch) page.findViewById(R.id.switchBedtime);
        // setChecked fires the switch's listener, so unchecking cancels the alarm and the service
        // then posts nothing.
        onOff.setChecked(false);
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
        assertNull(remind());
        onOff.setChecked(true);
        assertEquals("19:05", reminderAlarm());

        // The time row opens a popup and shows the dim view behind it; Set applies the picker's
        // time, hides the dim view and reschedules the alarm.
        page.findViewById(R.id.lnlTime).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.viewDim).getVisibility());
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        TimePicker picker = (TimePicker) popup.findViewById(R.id.timePicker);
        picker.setCurrentHour(7);
        picker.setCurrentMinute(30);
        popup.findViewById(R.id.btnSet).performClick();
        assertEquals("7:30", ((TextView) page.findViewById(R.id.tvBedTimeHours)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.viewDim).getVisibility());
        assertEquals("7:30", reminderAlarm());
        // The new minutes are also stored in preferences.
        assertEquals(30, Pref.getInt("PREF_BEDTIME_MINUTES", 0));
    }
}
