package storm.daily.english.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;

import java.io.FileInputStream;

import storm.daily.english.model.ItemListening;
import storm.daily.english.utils.TrackerUtils;

/**
 * Plays the downloaded audio of one lesson, as PlayServicePosting does for postings. Each command
 * intent carries one control extra. The player is static: the lesson screen reads its position
 * and toggles its looping directly. The audio file "<listeningId>" is kept, because the lesson
 * screen takes its presence as "downloaded".
 */
public class PlayService extends Service {
    public static MediaPlayer mediaPlayer;
    ItemListening itemListening;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // Only the first matching extra is handled: SPEED, then SEEK_TO (seconds),
            // STOP_SERVICE and ITEM_LISTENING. -1 marks SPEED or SEEK_TO as absent.
            if (intent != null && intent.getFloatExtra("SPEED", -1) != -1) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mediaPlayer != null) {
                    mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(intent.getFloatExtra("SPEED", -1)));
                }
            } else if (intent != null && intent.getIntExtra("SEEK_TO", -1) != -1) {
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(intent.getIntExtra("SEEK_TO", -1) * 1000);
                }
            } else if (intent != null && intent.getBooleanExtra("STOP_SERVICE", false)) {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                itemListening = null;
                stopSelf();
            } else if (intent != null && intent.getSerializableExtra("ITEM_LISTENING") != null) {
                ItemListening listening = (ItemListening) intent.getSerializableExtra("ITEM_LISTENING");

                // Another lesson: drop the player of the previous one.
                if (itemListening != null && itemListening.getListeningId() != listening.getListeningId() && mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                itemListening = listening;

                if (mediaPlayer == null) {
                    mediaPlayer = createPlayer(itemListening);
                }

                int controlState = intent.getIntExtra("CONTROL_STATE", ControlState.DEFAULT.values);
                if (controlState == ControlState.PLAY.values) {
                    mediaPlayer.start();
                } else if (controlState == ControlState.PAUSE.values) {
                    mediaPlayer.pause();
                }
            }
        } catch (Exception ex) {
            TrackerUtils.logException(ex);
        }
        return START_STICKY;
    }

    /** A player prepared on the lesson's file; on failure it throws and no player is kept. */
    private MediaPlayer createPlayer(ItemListening itemListening) throws Exception {
        MediaPlayer player = new MediaPlayer();
        try {
            FileInputStream fis = openFileInput(itemListening.getListeningId() + "");
            try {
                player.setDataSource(fis.getFD());
            } finally {
                fis.close();
            }
            player.prepare();
        } catch (Exception e) {
            player.release();
            throw e;
        }
        return player;
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
