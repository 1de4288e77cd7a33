/*
 * Both public methods build the same base notification with builder(). They fetch the picture
 * synchronously into memory through FileUtils.download and loadBitmap, style the notification by
 * whether a bitmap came back, and hand it to notify(). notify applies the PREF_NOTI setting, makes
 * sure the channel exists on Android O and later, and posts under a time-based id.
 */
package storm.daily.english.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import storm.daily.english.R;

/**
 * Posts the push notifications. Runs on the messaging worker thread, so pictures are fetched
 * right here. Nothing is posted while the notifications setting (PREF_NOTI) is off.
 */
public class NotificationUtils {
    private static final String CHANNEL_ID = "daily_english_practice_push";

    private final Context context;

    public NotificationUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    /** A notification whose picture, when imageUrl gives one, is shown big. */
    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent, String imageUrl) {
        NotificationCompat.Builder builder = builder(title, message, intent);
        Bitmap bitmap = loadBitmap(imageUrl);
        if (bitmap != null) {
            builder.setLargeIcon(bitmap);
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).setSummaryText(message));
        } else {
            // With no picture, the expanded view shows the full message text instead.
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        }
        notify(builder);
    }

    /** A notification with iconUrl's picture (e.g. a commenter's avatar) as its large icon. */
    public void showNotificationMessageOnlyIcon(String title, String message, String timeStamp, Intent intent, String iconUrl) {
        NotificationCompat.Builder builder = builder(title, message, intent);
        Bitmap bitmap = loadBitmap(iconUrl);
        if (bitmap != null) {
            builder.setLargeIcon(bitmap);
        }
        notify(builder);
    }

    private NotificationCompat.Builder builder(String title, String message, Intent intent) {
        // The request code is the current time masked to 28 bits, so it stays non-negative and
        // differs between notifications. FLAG_UPDATE_CURRENT therefore does not overwrite the
        // intent extras of an earlier notification. The mask wraps every 2^28 ms, about 74.6
        // hours. FLAG_IMMUTABLE keeps the system from changing the intent's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) (System.currentTimeMillis() & 0xfffffff), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_status_bar)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent);
    }

    private void notify(NotificationCompat.Builder builder) {
        // When init has not run in this process, the setting cannot be read, and the notification
        // is posted anyway. Checking isNull first avoids the NullPointerException that getBoolean
        // would throw. The default true means notifications are on until the user turns them off.
        if (!Pref.isNull() && !Pref.getBoolean("PREF_NOTI", true)) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not change its importance, so calling
            // this for every post is harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
        // A fresh id per post makes each notification stack beside earlier ones instead of
        // replacing them. Two posts within the same millisecond would share an id.
        manager.notify((int) (System.currentTimeMillis() & 0xfffffff), builder.build());
    }

    private Bitmap loadBitmap(String url) {
        if (url == null || url.trim().isEmpty()) {
            return null;
        }
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // The whole body is held in memory. A body that does not decode as an image makes
            // decodeByteArray return null, and the caller falls back to the plain style.
            FileUtils.download(url, output, null);
            byte[] bytes = output.toByteArray();
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IOException e) {
            TrackerUtils.logException(e);
            return null;
        }
    }
}
