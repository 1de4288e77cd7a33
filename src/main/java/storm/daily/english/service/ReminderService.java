/*
 * Posts a practice reminder notification when started with the AlarmHelper.TAG_START action while
 * the PREF_BEDTIME_ENABLE preference is on, and then stops itself. Intents without that action get
 * the default Service handling.
 */
package storm.daily.english.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import storm.daily.english.R;
import storm.daily.english.activity.MainActivity;
import storm.daily.english.utils.AlarmHelper;
import storm.daily.english.utils.LogUtils;
import storm.daily.english.utils.Pref;

public class ReminderService extends Service {

    public ReminderService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The action is matched case-insensitively, and the service stops itself even when the
        // reminder preference is off.
        if (intent != null && intent.getAction().equalsIgnoreCase(AlarmHelper.TAG_START)) {
            boolean isCheckReminder = Pref.getBoolean("PREF_BEDTIME_ENABLE", false);
            if (isCheckReminder) {
                LogUtils.d("vudv", "show notificaiopn");
                Intent intentNoti = new Intent(this, MainActivity.class);
                // Tapping the notification opens MainActivity; the request code is 0 and no
                // PendingIntent flags are set.
                PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intentNoti, 0);

                long[] pattern = new long[]{500, 500};

                Uri uri = RingtoneManager
                        .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                String CHANNEL_ID = "daily_english_practice_reminder";

                // The empty channel id given to the builder is replaced by setChannelId below.
                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(this, "")
                                .setSmallIcon(R.mipmap.ic_status_bar)
                                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                                .setContentTitle("Hi! It's me 👍")
                                .setSound(uri)
                                .setChannelId(CHANNEL_ID)
                                .setContentText(getString(R.string.msg_remind_noti))
                                .setAutoCancel(true)
                                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                                .setContentIntent(contentIntent);

                NotificationManager mNotifyMgr =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // From Android O a notification is shown only through a registered channel;
                // creating a channel whose id already exists on each reminder leaves that channel
                // in place.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    CharSequence name = "Daily English Practice";
                    int importance = NotificationManager.IMPORTANCE_HIGH;
                    NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
                    mNotifyMgr.createNotificationChannel(mChannel);
                }
                // Because the id is fixed, each new reminder replaces the previous one rather than
                // stacking.
                mNotifyMgr.notify(4234234, mBuilder.build());
            }

            stopSelf();

        } else {
            // A null intent or any other action returns the default result and does not stop the
            // service.
            return super.onStartCommand(intent, flags, startId);
        }
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


}
