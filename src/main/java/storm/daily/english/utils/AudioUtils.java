package storm.daily.english.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;

import java.io.File;

import storm.daily.english.model.ItemCard;

/**
 * Plays the card sounds from assets (sound/<name>, ".mp3" added when the name has no extension),
 * the bundled raw sounds and the praise sounds of the settings, which are downloaded once into
 * the cache under their key. One sound plays at a time.
 */
public class AudioUtils {
    private static final float SLOW_SPEED = 0.6f;
    private static AudioUtils instance;

    private MediaPlayer mediaPlayer;

    public static synchronized AudioUtils getInstance(Context context) {
        if (instance == null) {
            instance = new AudioUtils();
        }
        return instance;
    }

    /** Plays a res/raw sound on its own player, released when it ends. */
    public static void playSound(Context context, int rawResId) {
        try {
            MediaPlayer player = MediaPlayer.create(context, rawResId);
            if (player == null) {
                return;
            }
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            player.start();
        } catch (Exception e) {
            TrackerUtils.logException(e);
        }
    }

    /** Stops the sound that is playing, so that its completion listener no longer fires. */
    public void resetComplete() {
        releaseAudio();
    }

    public void playAudioAssets(Context context, ItemCard itemCard, MediaPlayer.OnCompletionListener listener) {
        playAsset(context, itemCard, 1f, listener);
    }

    public void playAudioAssetsSlow(Context context, ItemCard itemCard, MediaPlayer.OnCompletionListener listener) {
        playAsset(context, itemCard, SLOW_SPEED, listener);
    }

    public void downloadAndPlayURLWithKey(Context context, String key, String url) {
        downloadAndPlayURLWithKey(context, key, url, null);
    }

    /**
     * Plays the sound cached under key, downloading it first when missing. The listener is called
     * when it ends, and also when there is nothing to play or the download or playback fails.
     */
    public void downloadAndPlayURLWithKey(Context context, final String key, final String url, final MediaPlayer.OnCompletionListener listener) {
        final File file = cacheFile(context, key);
        FileUtils.cache(url, file, new FileUtils.Cached() {
            @Override
            public void onCached(boolean ok) {
                if (ok) {
                    playFile(file, listener);
                } else {
                    complete(listener);
                }
            }
        });
    }

    /** Downloads the sound into the cache under key without playing it; a cached one is kept. */
    public void downloadAndPlayUrlAudioWithoutDialogForKey(Context context, String key, String url) {
        FileUtils.cache(url, cacheFile(context, key), null);
    }

    public void releaseAudio() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setOnCompletionListener(null);
                mediaPlayer.release();
            } catch (Exception e) {
                TrackerUtils.logException(e);
            }
            mediaPlayer = null;
        }
    }

    File cacheFile(Context context, String key) {
        return new File(context.getApplicationContext().getCacheDir(), key);
    }

    private void playAsset(Context context, ItemCard itemCard, float speed, MediaPlayer.OnCompletionListener listener) {
        releaseAudio();
        String sound = itemCard.getSound();
        if (sound == null || sound.isEmpty()) {
            complete(listener);
            return;
        }
        String path = "sound/" + sound + (sound.contains(".") ? "" : ".mp3");
        MediaPlayer player = new MediaPlayer();
        try {
            AssetFileDescriptor descriptor = context.getAssets().openFd(path);
            player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            player.prepare();
            start(player, speed, listener);
        } catch (Exception e) {
            TrackerUtils.logException(e);
            player.release();
            complete(listener);
        }
    }

    private void playFile(File file, MediaPlayer.OnCompletionListener listener) {
        releaseAudio();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(file.getAbsolutePath());
            player.prepare();
            start(player, 1f, listener);
        } catch (Exception e) {
            TrackerUtils.logException(e);
            player.release();
            complete(listener);
        }
    }

    private void start(MediaPlayer player, float speed, final MediaPlayer.OnCompletionListener listener) {
        mediaPlayer = player;
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (listener != null) {
                    listener.onCompletion(mp);
                }
            }
        });
        if (speed != 1f && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            player.setPlaybackParams(player.getPlaybackParams().setSpeed(speed));
        }
        player.start();
    }

    private void complete(MediaPlayer.OnCompletionListener listener) {
        if (listener != null) {
            listener.onCompletion(null);
        }
    }
}
