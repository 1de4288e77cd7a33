/*
 * Plays a posting's locally stored audio in a background service that cannot be bound and is
 * driven only by start intents. Each onStartCommand handles one command, tested in a fixed order:
 * a SPEED extra changes the playback rate, SEEK_TO jumps, STOP_SERVICE releases the player and
 * stops the service, and ITEM_POSTING selects a posting and applies a play or pause CONTROL_STATE.
 * The player is held in a static field, so anything in the process can reach it through
 * PlayServicePosting.mediaPlayer. The player is built lazily from the posting's audio file, and
 * onDestroy deletes that file for the last posting handled.
 */
package storm.daily.english.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;

import java.io.File;
import java.io.FileInputStream;
import java.util.Timer;

import storm.daily.english.model.ItemPosting;
import storm.daily.english.utils.LogUtils;
import storm.daily.english.utils.TrackerUtils;

public class PlayServicePosting extends Service {
    /**
     * Static, so it stays set for as long as the process lives and not just for one service
     * instance; null means no posting is loaded or playback was stopped.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * The last posting handled. Its id decides whether the player must be rebuilt, and onDestroy
     * uses it to find the file to delete.
     */
    ItemPosting itemPosting;
    Timer timer;
    /**
     * The last play or pause command that was applied; it starts as DEFAULT.
     */
    ControlState controlState = ControlState.DEFAULT;

    public PlayServicePosting() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null rejects binding, so callers control playback only through startService
        // intents.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {

            // Only the first matching extra runs, so an intent carrying both SPEED and
            // ITEM_POSTING only changes the speed; -1 marks an absent SPEED or SEEK_TO extra.
            if (intent != null && intent.getFloatExtra("SPEED", -1) != -1) {

                // setPlaybackParams exists from API 23 (M), so older devices ignore a speed
                // request.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mediaPlayer != null) {
                    // Changing only the speed on the current params keeps any other playback
                    // setting already in effect.
                    mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(intent.getFloatExtra("SPEED", -1)));
                }

            } else if (intent != null && intent.getIntExtra("SEEK_TO", -1) != -1) {

                // Worked: SEEK_TO 30 becomes seekTo(30000); a seek to -1 cannot be requested,
                // because -1 means the extra is absent.
                int time_seek = intent.getIntExtra("SEEK_TO", -1);
                if (mediaPlayer != null) {
                    // SEEK_TO is given in seconds
                    mediaPlayer.seekTo(time_seek * 1000);
                }

            } else if (intent != null && intent.getBooleanExtra("STOP_SERVICE", false)) {

                if (mediaPlayer != null) {
                    // Nulling the static field after release makes a later ITEM_POSTING build a
                    // fresh player instead of touching the released one.
                    mediaPlayer.release();
                    mediaPlayer = null;
                }

                // stopSelf only schedules the stop, so the timer cleanup below still runs;
                // onDestroy later deletes the audio file.
                stopSelf();

                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }

            } else if (intent != null && intent.getSerializableExtra("ITEM_POSTING") != null) {

                ItemPosting posting = (ItemPosting) intent.getSerializableExtra("ITEM_POSTING");

                // A different posting was requested: drop the player of the previous one
                if (itemPosting != null && itemPosting.getId() != posting.getId() && mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }

                // Stored before the player is created, because createPlayerWithMelody is given
                // this field and so opens the new posting's file.
                itemPosting = posting;

                // For the same posting the existing player is reused, so repeated play and pause
                // commands keep the current position.
                if (mediaPlayer == null) {
                    mediaPlayer = createPlayerWithMelody(itemPosting);
                }

                // CONTROL_STATE carries the enum's int values field; a missing extra defaults to
                // DEFAULT, matches neither branch, and only loads the player.
                if (intent.getIntExtra("CONTROL_STATE", ControlState.DEFAULT.values) == ControlState.PLAY.values) {
                    mediaPlayer.start();
                    controlState = ControlState.PLAYING;
                } else if (intent.getIntExtra("CONTROL_STATE", ControlState.DEFAULT.values) == ControlState.PAUSE.values) {
                    mediaPlayer.pause();
                    controlState = ControlState.PAUSE;
                }

            }
        } catch (Exception ex) {
            // Any failure while handling a command is reported through TrackerUtils and swallowed,
            // so the service keeps running.
            TrackerUtils.logException(ex);
        }
        // START_STICKY lets the system recreate the service after it is killed, and the intent may
        // then be null, which every branch's null check skips.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Needs a non-null mediaPlayer. Worked: a duration of 120000 ms at position 45000 ms gives
     * durationTotal 120, timeElapsed 75 and duration 45 seconds.
     */
    protected void getAudioStats() {
        int durationTotal = mediaPlayer.getDuration() / 1000;
        int timeElapsed = (mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition()) / 1000;
        int duration = durationTotal - timeElapsed;

        LogUtils.d("vudv", "" + duration + " seconds" + durationTotal + " seconds" + timeElapsed + " seconds");
    }

    /**
     * On any failure the player is released and null is returned. prepare() blocks until the
     * file is read.
     */
    private MediaPlayer createPlayerWithMelody(ItemPosting itemPosting) {
        MediaPlayer mediaTMP = new MediaPlayer();
        try {
            // The audio of a posting is stored in the app's files dir as "<id>_"
            FileInputStream fis = openFileInput(itemPosting.getId() + "_");
            try {
                // The stream may be closed as soon as setDataSource returns, and the finally
                // closes it even when setDataSource throws.
                mediaTMP.setDataSource(fis.getFD());
            } finally {
                fis.close();
            }
            mediaTMP.prepare();
            // The four listeners only log the position or codes; none of them changes playback.
            mediaTMP.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    LogUtils.d("vudv", "setOnCompletionListener = " + mediaPlayer.getCurrentPosition());
                }
            });
            mediaTMP.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
                    LogUtils.d("vudv", "setOnInfoListener = " + mediaPlayer.getCurrentPosition() + " ==" + i + "====" + i1);
                    return false;
                }
            });
            mediaTMP.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mediaPlayer) {
                    LogUtils.d("vudv", "setOnSeekCompleteListener = " + mediaPlayer.getCurrentPosition());
                }
            });
            mediaTMP.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    LogUtils.d("vudv", "setOnBufferingUpdateListener = " + mediaPlayer.getCurrentPosition());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            mediaTMP.release();
            return null;
        }
        return mediaTMP;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only the file of the last posting handled is deleted; files of postings switched away
        // from earlier are left in place.
        if (itemPosting != null) {
            File dir = getFilesDir();
            File file = new File(dir, itemPosting.getId() + "_");
            if (file.exists()) {
                boolean isDelete = file.delete();
                LogUtils.e("vudv", "delete file = " + isDelete);
            }
        }

    }
}
