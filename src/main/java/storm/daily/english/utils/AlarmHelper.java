/*
 * Schedules and cancels one repeating daily alarm that starts ReminderService. startAlarm and
 * cancel both build an equal PendingIntent, with the same request code, component and action. That
 * is how cancel finds the alarm that startAlarm set. It is also why a second startAlarm replaces
 * the first alarm instead of adding another.
 */
package storm.daily.english.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import storm.daily.english.service.ReminderService;

/**
 * The daily practice reminder: an alarm every day at the chosen time that starts ReminderService
 * with the action TAG_START.
 */
public class AlarmHelper {
    public static final String TAG_START = "storm.daily.english.REMINDER_START";
    private static final int REQUEST_CODE = 19050;

    private final Context context;

    public AlarmHelper(Context context) {
        // Keeps the application context, so the helper never holds on to an activity.
        this.context = context.getApplicationContext();
    }

    /** Schedules the reminder at the next hours:minutes, then every day. */
    public void startAlarm(int hours, int minutes) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hours);
        calendar.set(Calendar.MINUTE, minutes);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // A time not later than now moves to tomorrow, because a past trigger time would fire at
        // once. For example, calling at 14:30 for 09:00 schedules 09:00 the next day.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent());
    }

    public void cancel() {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent());
    }

    private PendingIntent pendingIntent() {
        Intent intent = new Intent(context, ReminderService.class);
        intent.setAction(TAG_START);
        // FLAG_UPDATE_CURRENT keeps a single PendingIntent for this request code. FLAG_IMMUTABLE
        // is required for PendingIntents on newer Android releases.
        return PendingIntent.getService(context, REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
