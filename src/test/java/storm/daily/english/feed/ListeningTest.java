/*
 * Tests a listening posting's screen and the playback service it starts. Robolectric does not run
 * started services, so the test takes each queued service intent from the application shadow and
 * hands it to the service with onStartCommand, raising the start id each time. The player lives in
 * the static PlayServicePosting.mediaPlayer, which is shared across tests. ShadowMediaPlayer is
 * told that every source lasts 30000 ms, and the UI's progress checks depend on that value.
 */
package storm.daily.english.feed;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;

import storm.daily.english.R;
import storm.daily.english.activity.server.DailyListeningActivity;
import storm.daily.english.model.ItemPosting;
import storm.daily.english.service.ControlState;
import storm.daily.english.service.PlayServicePosting;
import storm.daily.english.testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A listening posting: its pages, the quiz and the player. */
public class ListeningTest extends AppTest {

    @Test
    public void listeningPostingShowsPagesQuizAndPlays() {
        RecyclerView list = Feed.open();
        Activity main = (Activity) list.getContext();
        Feed.row(list, Feed.find(list, "City opens a new park")).itemView.findViewById(R.id.btnClick).performClick();
        // Recreated by the system, as when the phone turns: the pages keep their posting.
        ActivityController<DailyListeningActivity> screen = Robolectric.buildActivity(DailyListeningActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().recreate();
        DailyListeningActivity listening = screen.get();
        waitFor(() -> true);
        // The page text is loaded with loadDataWithBaseURL, and the shadow records the data of the
        // last such call.
        assertTrue(shadowOf((WebView) listening.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("park"));
        TabLayout tabs = listening.findViewById(R.id.tabList);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Quizzes", tabs.getTabAt(1).getText().toString());

        tabs.getTabAt(1).select();
        RecyclerView answers = listening.findViewById(R.id.recyclerQuestion);
        // Waits until the quiz adapter holds two answers before it builds any view for them.
        waitFor(() -> answers.getAdapter() != null && answers.getAdapter().getItemCount() == 2);
        // Builds a holder of view type 0 and binds it to position 1 by hand, so the click does not
        // depend on the list having laid out its rows.
        RecyclerView.ViewHolder park = answers.getAdapter().createViewHolder(answers, 0);
        answers.getAdapter().bindViewHolder(park, 1);
        park.itemView.findViewById(R.id.lnlRoot).performClick();
        waitFor(() -> true);
        listening.findViewById(R.id.tvSubmit).performClick();
        // After the chosen answer is submitted, the correct count reads ":1".
        assertEquals(":1", Feed.text(listening, R.id.tvCorrect));

        // MediaInfo takes a duration of 30000 ms and a preparation delay of 0, so prepare
        // completes at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        listening.findViewById(R.id.imgPlay).performClick();
        // A one-element array, because the lambda below can capture only effectively final locals
        // but must hand back the intent it polled.
        Intent[] play = new Intent[1];
        // Any other service intent polled here is consumed and dropped; the wait ends only on a
        // PlayServicePosting intent that carries CONTROL_STATE.
        waitFor(() -> {
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            play[0] = service;
            return service != null && PlayServicePosting.class.getName().equals(service.getComponent().getClassName())
                    && service.hasExtra("CONTROL_STATE");
        });
        // create() then startCommand(0, 1) delivers the play intent with start id 1.
        PlayServicePosting service = Robolectric.buildService(PlayServicePosting.class, play[0]).create().startCommand(0, 1).get();
        assertTrue(PlayServicePosting.mediaPlayer.isPlaying());
        SeekBar seek = listening.findViewById(R.id.seekbarProgress);
        // The seek bar counts seconds: 30000 ms / 1000 = 30.
        waitFor(() -> seek.getMax() == 30);

        // forward 5 s, speed 1.5, repeat, pause: each command reaches the player
        listening.findViewById(R.id.tvFastForward).performClick();
        // The click only queues a service intent; it takes effect once it is delivered here with
        // start id 2, moving progress from 0 to 5.
        service.onStartCommand(next(), 0, 2);
        waitFor(() -> seek.getProgress() == 5);
        listening.findViewById(R.id.imgSpeed).performClick();
        Feed.pick(listening, R.id.speed1_5);
        assertEquals("1.5", Feed.text(listening, R.id.tvSpeed));
        Intent speed = next();
        assertEquals(1.5f, speed.getFloatExtra("SPEED", 0), 0);
        service.onStartCommand(speed, 0, 3);
        // No service intent is delivered for repeat, yet the static player already reports looping
        // on the next line.
        listening.findViewById(R.id.imgRepeat).performClick();
        assertTrue(PlayServicePosting.mediaPlayer.isLooping());
        listening.findViewById(R.id.imgPlay).performClick();
        // The second tap on play pauses the player once its intent is delivered with start id 4.
        service.onStartCommand(next(), 0, 4);
        assertFalse(PlayServicePosting.mediaPlayer.isPlaying());

        // Tearing the screen down queues one more service intent; delivering it leaves the static
        // player null.
        screen.pause().stop().destroy();
        service.onStartCommand(next(), 0, 5);
        assertNull(PlayServicePosting.mediaPlayer);
    }

    @Test
    public void postingPlaysOnceItsAudioArrivesAfterAFailedStart() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        ItemPosting posting = new ItemPosting();
        posting.setId(424242);
        // The audio file's name is the posting id followed by an underscore; it is deleted first
        // so the first start finds nothing to play.
        File audio = new File(RuntimeEnvironment.getApplication().getFilesDir(), "424242_");
        audio.delete();
        Intent play = new Intent(RuntimeEnvironment.getApplication(), PlayServicePosting.class)
                .putExtra("ITEM_POSTING", posting).putExtra("CONTROL_STATE", ControlState.PLAY.values);
        PlayServicePosting service = Robolectric.buildService(PlayServicePosting.class, play).create().startCommand(0, 1).get();
        try (FileOutputStream out = new FileOutputStream(audio)) {
            // One byte is enough: the shadow player takes the duration from the info provider, not
            // from the file.
            out.write(1);
        }
        // The same play intent, now with start id 2, finds the file and prepares the player.
        service.onStartCommand(play, 0, 2);
        assertEquals(30000, PlayServicePosting.mediaPlayer.getDuration());
        // Stops the service so the static player does not carry into the next test.
        service.onStartCommand(new Intent().putExtra("STOP_SERVICE", true), 0, 3);
    }

    /**
     * Pops the next service intent started through the application, or null when none is queued.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }
}
