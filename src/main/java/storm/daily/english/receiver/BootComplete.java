/*
 * After the device restarts, re-creates the daily bedtime alarm from the hours and minutes saved
 * in Pref, defaulting to 20:00.
 */
package storm.daily.english.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import storm.daily.english.utils.AlarmHelper;
import storm.daily.english.utils.Pref;
import storm.daily.english.utils.TrackerUtils;

public class BootComplete extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Set the alarm here.
            Pref.init(context);
            int hours = Pref.getInt("PREF_BEDTIME_HOURS", 20);
            int minutes = Pref.getInt("PREF_BEDTIME_MINUTES", 0);
            AlarmHelper alarmHelper = new AlarmHelper(context);
            // The old alarm is cancelled before the saved time is scheduled; any failure goes to
            // the tracker instead of escaping the receiver.
            alarmHelper.cancel();
            alarmHelper.startAlarm(hours, minutes);
        } catch (Exception ex) {
            TrackerUtils.logException(ex);
        }
    }
}
