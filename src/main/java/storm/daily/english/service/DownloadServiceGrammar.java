/*
 * Downloads the zipped grammar database, extracts it into the database directory and reports each
 * stage by broadcast, much like DownloadService but with its own archive path, notification id 2
 * and broadcast action. The job starts from onCreate on an AsyncTask. Progress percentages go out
 * in new Intents, while the unzip-started and final broadcasts reuse one shared Intent. Unlike
 * DownloadService, the success flag starts false and turns true only after extraction returns. A
 * final broadcast is sent whether the job succeeded or not, after which the service stops itself.
 */
package storm.daily.english.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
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

public class DownloadServiceGrammar extends Service {

    /**
     * Extra carrying progress as a whole percentage; the final broadcast always sets it to 100.
     */
    public static final String EXTRA_INTENT_SIZE = "EXTRA_INTENT_SIZE";
    /**
     * Extra that is true only on the final broadcast after extraction returned normally.
     */
    public static final String EXTRA_INTENT_SIZE_SUCCESS = "EXTRA_INTENT_SIZE_SUCCESS";
    /**
     * Extra set true once extraction is about to start; it stays on the shared Intent for the
     * final broadcast.
     */
    public static final String EXTRA_INTENT_UNZIP = "EXTRA_INTENT_UNZIP";
    /**
     * Its value differs from the action used by DownloadService, so receivers can tell the two
     * downloads apart.
     */
    public static final String EXTRA_ACTION_DOWNLOAD_DATABASE = "EXTRA_ACTION_DOWNLOAD_DATABASE";
    /**
     * Id 2 keeps this service's notification separate from DownloadService's id 1.
     */
    final int notifyID = 2;
    NotificationCompat.Builder mNotifyBuilder = null;
    NotificationManager mNotificationManager;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service: returning null refuses binding.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The download is launched in onCreate, so extra start requests do not repeat it;
        // START_STICKY asks the system to recreate the service after its process is killed, which
        // runs the download again.
        return START_STICKY;
    }

    /**
     * Replaces the notification under notifyID with new title and text; unlike DownloadService, no
     * channel id is set on this builder.
     */
    private void showNotification(String title, String messager, boolean isPause) {
        mNotifyBuilder = new NotificationCompat.Builder(this)
                .setContentTitle(title)
                .setContentText(messager)
                .setSmallIcon(R.drawable.ic_close);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle(mNotifyBuilder);
        bigTextStyle.setBigContentTitle(title);
        bigTextStyle.bigText(messager);
        mNotifyBuilder.setStyle(bigTextStyle);
        Intent resultIntent = new Intent(this, MainActivity.class);
        // Both services use request code 5 for the same MainActivity intent, so with
        // FLAG_UPDATE_CURRENT they share one PendingIntent.
        PendingIntent pending = PendingIntent.getActivity(this, 5, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mNotifyBuilder.setContentIntent(pending);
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
        // One Intent is shared by the unzip and completion broadcasts, so extras set earlier, such as
        // EXTRA_INTENT_UNZIP, persist into later ones.
        final Intent in = new Intent(EXTRA_ACTION_DOWNLOAD_DATABASE);
        new AsyncTask<Void, Integer, Void>() {
            // False until extractAll returns normally; a download or extraction failure leaves it
            // false for onPostExecute.
            private boolean success;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showNotification("Download", "Starting...", true);
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
                if (values.length > 0) {
                    // Progress goes out in its own Intent with the same action.
                    Intent progress = new Intent(EXTRA_ACTION_DOWNLOAD_DATABASE);
                    progress.putExtra(EXTRA_INTENT_SIZE, values[0]);
                    sendBroadcast(progress);
                }
            }

            @Override
            protected Void doInBackground(Void... params) {
                InputStream is = null;
                OutputStream archivo = null;
                try {
                    URL url = new URL(Constants.rewriteUrl("https://dl.dropboxusercontent.com/s/wioayma56s81kiq/db1.zip?dl=0"));
                    // Open a connection to that URL.
                    URLConnection ucon = url.openConnection();

                    ucon.connect();
                    // getContentLength returns -1 when the server sends no length, and then no
                    // progress is published though the file still downloads.
                    int fileLenght = ucon.getContentLength();
                    // Define InputStreams to read from the URLConnection.
                    is = new BufferedInputStream(ucon.getInputStream());
                    // Read bytes to the Buffer until there is nothing more to read(-1).
                    archivo = new FileOutputStream(Constants.DATABASE_NAME_ZIP_GRAMMAR_TEST);
                    byte data[] = new byte[1024];
                    // Kept as long so total * 100 cannot overflow for files above 21,474,836
                    // bytes.
                    long total = 0;
                    int downloadedSize = 0;
                    int count;
                    while ((count = is.read(data)) != -1) {
                        total += count;
                        // Logs -1 when the length is unknown, so the division runs only with a
                        // positive length.
                        LogUtils.d("vudv", "downloadedSize = " + (fileLenght > 0 ? (int) (total * 100 / fileLenght) : -1));

                        // Publishes only when the integer percentage changes, for example 51,200
                        // of 102,400 bytes gives 50, so at most about 100 broadcasts go out.
                        if (fileLenght > 0 && downloadedSize != (int) (total * 100 / fileLenght)) {
                            downloadedSize = (int) (total * 100 / fileLenght);
                            publishProgress(downloadedSize);                        }

                        archivo.write(data, 0, count);
                    }
                    archivo.flush();
                    archivo.close();
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    new File(Constants.DATABASE_NAME_ZIP_GRAMMAR_TEST).delete();
                    return null;
                } finally {
                    // Also runs after the early return, so both streams are closed on failure.
                    FileUtils.closeQuietly(archivo);
                    FileUtils.closeQuietly(is);
                }
                // Unzip database
                LogUtils.w("vudv", "Unziping ...");
                String zipFileString = Constants.DATABASE_NAME_ZIP_GRAMMAR_TEST;
                String outPutFileString = Constants.DATABASE_DIRECTORY;
                try {
                    ZipFile zipFile = new ZipFile(zipFileString);
                    // A password is set only when zip4j reports encryption; it is joined from two
                    // static values in Parameter and LessonActivity.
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
                    success = true;
                } catch (ZipException e) {
                    e.printStackTrace();
                    LogUtils.e("vudv", "ZipException = " + e);
                }
                LogUtils.w("vudv", "Unzip Done");

                // The archive is removed after both successful and failed extraction.
                File zipFile = new File(Constants.DATABASE_NAME_ZIP_GRAMMAR_TEST);
                zipFile.delete();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                LogUtils.w("vudv", "stopSelf");
                // The final notification text depends on whether extraction succeeded.
                showNotification("Download", success ? "Downlaod success" : "Download failed", true);
                // Sent on both outcomes with 100 as the size; EXTRA_INTENT_UNZIP is true here only
                // if extraction was attempted.
                in.putExtra(EXTRA_INTENT_SIZE, 100);
                // The final broadcast reports whether the database was extracted, and stopSelf then ends the service.
                in.putExtra(EXTRA_INTENT_SIZE_SUCCESS, success);
                sendBroadcast(in);
                stopSelf();
            }
        }.execute();
    }
}
