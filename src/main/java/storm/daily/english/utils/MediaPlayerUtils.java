/*
 * One shared instance holds at most one MediaPlayer. downloadAndPlay maps the key to a file in the
 * app cache, and FileUtils.cache downloads that file only when it is missing or empty. The
 * callback then either plays the file or reports onError. Playing a new sound first releases the
 * previous player, so two sounds never overlap.
 */
package storm.daily.english.utils;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.File;

/**
 * Plays a sound from a URL, downloaded once into the cache under its key. The listener hears on
 * the main thread when playback starts or when it cannot.
 */
public class MediaPlayerUtils {
    private static MediaPlayerUtils instance;

    private MediaPlayer mediaPlayer;

    public interface OnPlayerListener {
        void onStarted();

        void onError();
    }

    public static synchronized MediaPlayerUtils getInstant() {
        if (instance == null) {
            instance = new MediaPlayerUtils();
        }
        return instance;
    }

    public void downloadAndPlay(Context context, String cacheKey, final String url, final OnPlayerListener listener) {
        // The file name depends only on cacheKey. A later call with the same key plays the stored
        // file even if url differs. With no stored file and an empty url, the listener hears
        // onError.
        final File file = new File(context.getApplicationContext().getCacheDir(), "media_" + cacheKey);
        FileUtils.cache(url, file, new FileUtils.Cached() {
            @Override
            public void onCached(boolean ok) {
                if (ok) {
                    play(file, listener);
                } else {
                    // listener is required here and in play; neither checks it for null.
                    listener.onError();
                }
            }
        });
    }

    private void play(File file, OnPlayerListener listener) {
        // The old player is released before the new file is tried. So a failed play still stops
        // the previous sound and leaves the field null.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(file.getAbsolutePath());
            // prepare is synchronous and blocks the calling thread until the file is ready, so
            // start can follow at once.
            player.prepare();
            player.start();
            mediaPlayer = player;
            listener.onStarted();
        } catch (Exception e) {
            TrackerUtils.logException(e);
            player.release();
            listener.onError();
        }
    }
}
