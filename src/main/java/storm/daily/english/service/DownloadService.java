/*
 * Runs a one-time foreground job that downloads a zipped database over HTTP, extracts it into the
 * database directory and reports each stage by broadcast. All work starts in onCreate, not
 * onStartCommand, so each creation of the service runs the job once. An AsyncTask streams the file
 * to Constants.DATABASE_NAME_ZIP on a worker thread and then extracts it with zip4j. Progress, an
 * unzip-started notice and a final success notice go out with the action held in
 * EXTRA_ACTION_DOWNLOAD_DATABASE, while the single notification with id 1 is rebuilt on each
 * status change. onPostExecute stops the service when the task ends.
 */
package storm.daily.english.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import storm.daily.english.R;
import storm.daily.english.activity.MainActivity;
import storm.daily.english.activity.lesson.LessonActivity;
import storm.daily.english.network.volley.Parameter;
import storm.daily.english.utils.Constants;
import storm.daily.english.utils.FileUtils;
import storm.daily.english.utils.LogUtils;

public class DownloadService extends Service {

    /**
     * Extra carrying download progress as a whole percentage from 0 to 100.
     */
    public static final String EXTRA_INTENT_SIZE = "EXTRA_INTENT_SIZE";
    /**
     * Extra that is true only on the final broadcast after a successful extraction; the
     * unzip-started broadcast sets it false.
     */
    public static final String EXTRA_INTENT_SIZE_SUCCESS = "EXTRA_INTENT_SIZE_SUCCESS";
    /**
     * Extra set true on the broadcast sent just before extraction; the shared Intent keeps it set
     * on the success broadcast that follows.
     */
    public static final String EXTRA_INTENT_UNZIP = "EXTRA_INTENT_UNZIP";
    /**
     * Its value differs from the action used by DownloadServiceGrammar, so a receiver registered
     * for one does not get the other's broadcasts.
     */
    public static final String EXTRA_ACTION_DOWNLOAD_DATABASE = "EXTRA_ACTION_DOWNLOAD_DATABASE_DAILY";
    /**
     * The same id goes to notify and startForeground, so each status update replaces the
     * foreground notification instead of adding another.
     */
    final int notifyID = 1;
    /**
     * Replaced by every showNotification call; onCreate reads the latest one to start the
     * foreground state.
     */
    NotificationCompat.Builder mNotifyBuilder = null;
    /**
     * Must be set before the first showNotification call, which dereferences it.
     */
    NotificationManager mNotificationManager;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service: returning null refuses binding.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The download is launched in onCreate, so further start requests to a running service do
        // not begin a second download; START_STICKY asks the system to recreate the service if its
        // process is killed, which runs onCreate and the download again.
        return START_STICKY;
    }

    /**
     * Builds a new builder on each call, so the whole notification, including title, big-text
     * style and tap action, is replaced under notifyID; tapping it opens MainActivity.
     */
    private void showNotification(String title, String messager, boolean isPause) {
        String CHANNEL_ID = "Daily English Practice";
        mNotifyBuilder = new NotificationCompat.Builder(this)
                .setContentTitle(title).setChannelId(CHANNEL_ID)
                .setContentText(messager)
                .setSmallIcon(R.mipmap.ic_status_bar);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle(mNotifyBuilder);
        bigTextStyle.setBigContentTitle(title);
        bigTextStyle.bigText(messager);
        mNotifyBuilder.setStyle(bigTextStyle);
        Intent resultIntent = new Intent(this, MainActivity.class);
        // Request code 5 with FLAG_UPDATE_CURRENT reuses one PendingIntent across all updates.
        PendingIntent pending = PendingIntent.getActivity(this, 5, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mNotifyBuilder.setContentIntent(pending);

        // From Android O a notification must name an existing channel, so the channel is created
        // first, with the title as its visible name and low importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID,title, NotificationManager.IMPORTANCE_LOW);
            mNotificationManager.createNotificationChannel(mChannel);
        }
        mNotificationManager.notify(notifyID, mNotifyBuilder.build());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Fetched before showNotification, which posts through it.
        mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        showNotification("Download", "Starting...", true);
        if (mNotifyBuilder != null) {
            // Promotes the service to the foreground using the notification just posted.
            startForeground(notifyID, mNotifyBuilder.build());
        }
        // One Intent object is reused for every broadcast, so extras put on it earlier stay on
        // later sends.
        final Intent in = new Intent(EXTRA_ACTION_DOWNLOAD_DATABASE);
        new AsyncTask<Void, Integer, Void>() {
            // Starts true and is cleared by a failed download or a failed extraction;
            // onPostExecute reads it.
            private boolean mSuccess = true;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showNotification("Download", "Starting...", true);
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
                if (values.length > 0) {
                    in.putExtra(EXTRA_INTENT_SIZE, values[0]);
                    // The action is also set when the Intent is created, so the unzip and final
                    // broadcasts that send this same Intent carry it too.
                    in.setAction(EXTRA_ACTION_DOWNLOAD_DATABASE);
                    sendBroadcast(in);
                }
            }

            @Override
            protected Void doInBackground(Void... params) {
                InputStream is = null;
                OutputStream archivo = null;
                try {
                    URL url = new URL(Constants.rewriteUrl("https://dl.dropboxusercontent.com/s/y9zrc7xsreusdte/db1.zip?dl=0"));
                    // Open a connection to that URL.
                    URLConnection ucon = url.openConnection();

                    ucon.connect();
                    // getContentLength returns -1 when the server sends no length; the percentage
                    // guard below then never passes and no progress is reported, though the file
                    // still downloads.
                    int fileLenght = ucon.getContentLength();
                    // Define InputStreams to read from the URLConnection.
                    is = new BufferedInputStream(ucon.getInputStream());
                    // Read bytes to the Buffer until there is nothing more to read(-1).
                    archivo = new FileOutputStream(Constants.DATABASE_NAME_ZIP);
                    byte data[] = new byte[1024];
                    // Kept as long so total * 100 cannot overflow; an int product would pass its
                    // maximum once total exceeds 21,474,836 bytes.
                    long total = 0;
                    int downloadedSize = 0;
                    int count;
                    while ((count = is.read(data)) != -1) {
                        total += count;
                        // Reports only when the integer percentage changes, for example 51,200 of
                        // 102,400 bytes gives 50, so at most about 100 updates go out however many
                        // chunks are read.
                        if (fileLenght > 0 && downloadedSize != (int) (total * 100 / fileLenght)) {
                            downloadedSize = (int) (total * 100 / fileLenght);
                            publishProgress(downloadedSize);
                            // Called from the worker thread, unlike the other showNotification
                            // calls.
                            showNotification("Download", "Downloading " + downloadedSize + " ↓", true);
                            LogUtils.d("vudv", "downloadedSize = " + (int) (total * 100 / fileLenght));
                        }

                        archivo.write(data, 0, count);
                    }
                    archivo.flush();
                    archivo.close();
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    mSuccess = false;
                    new File(Constants.DATABASE_NAME_ZIP).delete();
                    return null;
                } finally {
                    // Also runs after the early return, so both streams are closed on failure too.
                    FileUtils.closeQuietly(archivo);
                    FileUtils.closeQuietly(is);
                }
                // Unzip database
                LogUtils.w("vudv", "Unziping ...");
                String zipFileString = Constants.DATABASE_NAME_ZIP;
                String outPutFileString = Constants.DATABASE_DIRECTORY;
                try {
                    ZipFile zipFile = new ZipFile(zipFileString);
                    // A password is set only when zip4j reports the archive as encrypted; it is
                    // joined from two static values in Parameter and LessonActivity.
                    if (zipFile.isEncrypted()) {
                        zipFile.setPassword(Parameter.dodasdfsdf + LessonActivity.stadawerwec24c);
                    }
                    // Tells receivers the download reached 100% and extraction is starting, before
                    // extractAll blocks this thread.
                    in.putExtra(EXTRA_INTENT_SIZE_SUCCESS, false);
                    in.putExtra(EXTRA_INTENT_SIZE, 100);
                    in.putExtra(EXTRA_INTENT_UNZIP, true);
                    sendBroadcast(in);
                    zipFile.extractAll(outPutFileString);
                } catch (ZipException e) {
                    e.printStackTrace();
                    LogUtils.e("vudv", "ZipException = " + e);
                    mSuccess = false;
                }
                LogUtils.w("vudv", "Unzip Done");

                // The archive is removed after both successful and failed extraction.
                File zipFile = new File(Constants.DATABASE_NAME_ZIP);
                zipFile.delete();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                LogUtils.w("vudv", "stopSelf");
                // Only success sends a final broadcast, and it still carries EXTRA_INTENT_UNZIP
                // true from the earlier send.
                if (mSuccess) {
                    showNotification("Download", "Download success", true);
                    in.putExtra(EXTRA_INTENT_SIZE, 100);
                    in.putExtra(EXTRA_INTENT_SIZE_SUCCESS, true);
                    sendBroadcast(in);
                } else {
                    showNotification("Download", "Download failed", true);
                }
                // Ends the service once the result has been reported.
                stopSelf();
            }
        }.execute();
    }
}
