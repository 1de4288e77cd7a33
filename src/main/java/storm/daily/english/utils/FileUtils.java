package storm.daily.english.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Downloads: the blocking ones are called off the main thread; cache() works in the background.
 */
public class FileUtils {
    /** The worker of cache(): one daemon thread, so it never keeps the process alive. */
    private static final ExecutorService CACHE = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "download");
            thread.setDaemon(true);
            return thread;
        }
    });

    /** Told on the main thread whether a cached file is there. */
    interface Cached {
        void onCached(boolean ok);
    }

    /** Closes c when it is there; a failure to close is ignored. */
    public static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    public interface DonwloadListenner1 {
        void onDownloaded(int percent);
    }

    /**
     * Downloads url into the app's private file fileName (read back with openFileInput) and
     * returns the file's path. A failure throws and leaves no partial file behind.
     */
    public static String saveFileWithID(Context context, String fileName, String url, DonwloadListenner1 listener) throws IOException {
        File file = new File(context.getFilesDir(), fileName);
        File part = new File(file.getPath() + ".part");
        downloadToFile(url, part, listener);
        if (!part.renameTo(file)) {
            part.delete();
            throw new IOException("Cannot rename " + part);
        }
        return file.getAbsolutePath();
    }

    /** Downloads url into file, replacing it; a failure throws and deletes the file. */
    static void downloadToFile(String url, File file, DonwloadListenner1 listener) throws IOException {
        try {
            OutputStream output = new FileOutputStream(file);
            try {
                download(url, output, listener);
            } finally {
                output.close();
            }
        } catch (IOException e) {
            file.delete();
            throw e;
        }
    }

    /**
     * Makes sure file holds url's body: a file already there is kept, otherwise it is downloaded
     * on a worker thread. done (may be null) hears on the main thread whether the file is there;
     * at once when it already is or when there is no url.
     */
    static void cache(final String url, final File file, final Cached done) {
        boolean there = file.exists() && file.length() > 0;
        if (there || url == null || url.trim().isEmpty()) {
            if (done != null) {
                done.onCached(there);
            }
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        CACHE.execute(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                try {
                    File part = new File(file.getPath() + ".part");
                    downloadToFile(url, part, null);
                    ok = part.renameTo(file);
                    if (!ok) {
                        part.delete();
                    }
                } catch (Exception e) {
                    TrackerUtils.logException(e);
                    ok = false;
                }
                final boolean downloaded = ok;
                if (done != null) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            done.onCached(downloaded);
                        }
                    });
                }
            }
        });
    }

    /**
     * Copies the body of url (through Constants.rewriteUrl) to output, reporting 0-100 when the
     * length is known. Any status other than 200 throws.
     */
    static void download(String url, OutputStream output, DonwloadListenner1 listener) throws IOException {
        if (url == null || url.trim().isEmpty()) {
            throw new IOException("No url");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(Constants.rewriteUrl(url.trim())).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            long length = connection.getContentLength();
            InputStream input = connection.getInputStream();
            try {
                byte[] buffer = new byte[8192];
                long total = 0;
                int lastPercent = -1;
                int count;
                if (listener != null) {
                    listener.onDownloaded(0);
                    lastPercent = 0;
                }
                while ((count = input.read(buffer)) != -1) {
                    output.write(buffer, 0, count);
                    total += count;
                    if (listener != null && length > 0) {
                        int percent = (int) (total * 100 / length);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            listener.onDownloaded(percent);
                        }
                    }
                }
                if (listener != null && lastPercent != 100) {
                    listener.onDownloaded(100);
                }
            } finally {
                input.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
