/*
 * Runs MainActivity end to end under Robolectric. main() builds and sets up a fresh activity and
 * stores it in main, which color and more then read. The tests cover the four-page pager and its
 * tab colours, and the More popup, whose entries depend on the listening database and a
 * preference. They also cover the update, rate-me and promotion dialogs chosen from the cached
 * settings JSON and launch counters, the download of a missing listening database through
 * DownloadService, and the two-step exit on back. Network replies arrive on other threads, so
 * AppTest's waitFor polls the main looper until a condition holds.
 */
package storm.daily.english.start;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import storm.daily.english.R;
import storm.daily.english.activity.MainActivity;
import storm.daily.english.activity.database.DatabaseHandler;
import storm.daily.english.activity.statistic.StatisticActivity;
import storm.daily.english.activity.splash.SplashActivity;
import storm.daily.english.model.ItemSetting;
import storm.daily.english.service.DownloadService;
import storm.daily.english.testing.AppTest;
import storm.daily.english.testing.MainDatabase;
import storm.daily.english.testing.SignIn;
import storm.daily.english.utils.Constants;
import storm.daily.english.utils.Pref;
import storm.daily.english.view.CustomViewPager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    /**
     * Each call builds a new activity and overwrites main, so the helpers act on the latest
     * launch; the previous activity is not destroyed.
     */
    private MainActivity main() {
        return main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
    }

    /**
     * Idling after the click runs whatever the click posted to the main looper, such as a page
     * switch, a popup or a dialog.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int color(int textId) {
        return ((TextView) main.findViewById(textId)).getCurrentTextColor();
    }

    /**
     * Reads from the most recently shown dialog, so it must be called after the dialog opens and
     * before any other one does.
     */
    private TextView dialogText(int id) {
        return (TextView) ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Opens "More"; returns its entries' titles and clicks the one at click (-1: none). */
    private List<String> more(int click) {
        // The popup's content is a ListView of MenuItems; the titles are gathered before any
        // click, so the result describes the popup as it was shown.
        click(main.findViewById(R.id.lnlSetting));
        ListView list = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((MenuItem) list.getAdapter().getItem(i)).getTitle().toString());
        }
        if (click >= 0) {
            // A null view is enough for performItemClick, which passes position and id to the
            // list's item listener; idling lets the resulting page switch or activity start take
            // effect.
            list.performItemClick(null, click, click);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return titles;
    }

    @Test
    public void tabsPagerAndMorePopup() throws Exception {
        // Settings are reset and the main database made present first, so the popup is expected to
        // include the Card entry.
        ItemSetting.resetValues(app);
        MainDatabase.ensure();
        SignIn.as("anna@standin.example", "anna1234");
        try {
            // The app-setting call replaces the cached user with the server's.
            Pref.putString("PREF_CACHE_ITEM_USER", new JSONObject(Pref.getString("PREF_CACHE_ITEM_USER", ""))
                    .put("fullname", "Stale").toString());
            // The cached name is made stale before the launch, so the wait below can only pass
            // once the server's reply overwrites it.
            main();
            waitFor(() -> Pref.getString("PREF_CACHE_ITEM_USER", "").contains("Anna Nguyen"));
            // The tab bar's badge (the pages' headers have badges of their own).
            View tabBar = (View) main.findViewById(R.id.lnlSetting).getParent().getParent();
            assertEquals(View.GONE, tabBar.findViewById(R.id.tvBadge).getVisibility());

            CustomViewPager pager = (CustomViewPager) main.findViewById(R.id.pager);
            int selected = main.getResources().getColor(R.color.tab_selected);
            assertEquals(4, pager.getAdapter().getCount());
            assertEquals(selected, color(R.id.tvTabCardListening));
            // The down event is refused, so a swipe cannot move the pager; only the tab rows
            // change pages.
            assertFalse(pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
            click(main.findViewById(R.id.lnlDiscuss));
            assertEquals(1, pager.getCurrentItem());
            assertEquals(selected, color(R.id.tvTabDiscuss));
            // Selecting a tab recolours the one selected before, so the listening label no longer
            // has the selected colour.
            assertTrue(selected != color(R.id.tvTabCardListening));
            click(main.findViewById(R.id.lnlGrammar));
            assertEquals(2, pager.getCurrentItem());
            assertEquals(selected, color(R.id.tvTabGrammar));
            click(main.findViewById(R.id.lnlListening));
            assertEquals(0, pager.getCurrentItem());

            // With the listening database present the popup has the extra entry.
            assertEquals("[Statistic, Setting, Card]", more(1).toString());
            assertEquals(3, pager.getCurrentItem());
            assertEquals(selected, color(R.id.tvTabSetting));
            assertEquals("54.8.0", ((TextView) main.findViewById(R.id.tvVersion)).getText().toString());
            // Entry 0 starts StatisticActivity instead of changing pages.
            more(0);
            assertEquals(StatisticActivity.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            // Setting un_show_listening drops the Card entry even though the database exists;
            // more(-1) only reads the titles without clicking.
            Pref.putBoolean("un_show_listening", true);
            assertEquals("[Statistic, Setting]", more(-1).toString());
            // Relaunched with the database complete (its download ended while paused), the entry is back.
            main();
            assertEquals("[Statistic, Setting, Card]", more(-1).toString());
        } finally {
            // Signing out in finally keeps a failed assertion from leaving a user for the next
            // test.
            SignIn.out();
        }
    }

    @Test
    public void startupPromptsFromCachedSettings() throws Exception {
        // The splash fetches the settings and stores them under PREF_SETTING; that reply is then
        // edited in place, so each launch below reads a controlled version.
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> !Pref.getString("PREF_SETTING", "").isEmpty());
        JSONObject reply = new JSONObject(Pref.getString("PREF_SETTING", ""));
        // reply and data remain the same objects throughout, so each later put builds on the edits
        // before it when the JSON is written back.
        JSONObject data = reply.getJSONObject("data");

        // A newer forced version: not cancelable, OK opens the link and closes the app.
        data.put("version", "54.10.0").put("force_update", "1").put("link", "market://details?id=storm.daily.english");
        Pref.putString("PREF_SETTING", reply.toString());
        // ItemSetting is rebuilt after each write, so the next launch reads the edited JSON rather
        // than an instance built from the previous one.
        ItemSetting.resetValues(app);
        main();
        assertEquals("New version available", dialogText(R.id.txtdown).getText().toString());
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
        click(dialogText(R.id.btnOK));
        assertEquals("market://details?id=storm.daily.english", shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(main.isFinishing());
        // The same launch copies base_url_audio into Constants and downloads two game sounds into
        // the cache directory; the wait checks both files by non-empty length.
        assertEquals(data.getString("base_url_audio"), Constants.BASE_URL_MP3_ONLINE);
        waitFor(() -> new File(app.getCacheDir(), "game_sound_well_done").length() > 0
                && new File(app.getCacheDir(), "game_sound_clap").length() > 0);

        // An optional update shows on every fifth launch only.
        data.put("force_update", "0");
        Pref.putString("PREF_SETTING", reply.toString());
        ItemSetting.resetValues(app);
        // Starting from 4, the next launch shows no update dialog and the one after shows it, this
        // time cancelable because force_update is 0.
        Pref.putInt("PREF_COUNT_UPDATE", 4);
        Dialog last = ShadowDialog.getLatestDialog();
        main();
        // Comparing by reference proves that this launch created no new dialog.
        assertTrue(ShadowDialog.getLatestDialog() == last);
        main();
        assertEquals("New version available", dialogText(R.id.txtdown).getText().toString());
        assertTrue(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());

        // Up to date: the rate-me dialog on the second count, else a promotion of another app.
        data.put("version", "54.8.0");
        reply.put("app", new JSONArray().put(new JSONObject().put("package", "com.example.other")
                .put("name", "Other App").put("des", "Learn more words").put("type", "2")));
        Pref.putString("PREF_SETTING", reply.toString());
        ItemSetting.resetValues(app);
        // With the counter at 2 the rate-me dialog, marked by its rating bar, appears; at 3 the
        // app listed under app is promoted instead, and after its Learn more click the counter
        // reads 4.
        Pref.putInt("PREF_COUNTRATE_ME", 2);
        main();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ratingBar));
        Pref.putInt("PREF_COUNTRATE_ME", 3);
        main();
        assertEquals("Other App", dialogText(R.id.tvTitle).getText().toString());
        click(dialogText(R.id.tvLearnMore));
        assertEquals("market://details?id=com.example.other", shadowOf(main).getNextStartedActivity().getDataString());
        assertEquals(4, Pref.getInt("PREF_COUNTRATE_ME", 0));
    }

    @Test
    public void missingListeningDatabaseIsDownloaded() {
        // Closing the shared handler releases the database file before it is deleted, so the
        // activity finds it missing.
        if (DatabaseHandler.databaseHandler != null) {
            DatabaseHandler.databaseHandler.close();
        }
        File db = new File(Constants.DATABASE_NAME);
        db.delete();
        final List<Intent> progress = new ArrayList<>();
        // Every broadcast is copied and kept, so the sequence of progress steps can be checked
        // after the download ends.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                progress.add(new Intent(intent));
            }
        }, new IntentFilter(DownloadService.EXTRA_ACTION_DOWNLOAD_DATABASE));

        main();
        // With no database, the activity hides the listening entry and starts DownloadService; the
        // shadow only records that start, so the intent is handed to a service built by
        // Robolectric.
        assertTrue(Pref.getBoolean("un_show_listening", false));
        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        DownloadService download = Robolectric.buildService(DownloadService.class, service).create().get();
        // The service stops itself when done; waitFor keeps idling the looper meanwhile, so its
        // progress broadcasts reach the receiver.
        waitFor(() -> shadowOf(download).isStoppedBySelf());
        assertTrue(db.length() >= 7786496L);
        // The zip is removed once unpacked; the last broadcast carries the success flag, and
        // notification 1 shows the success text.
        assertFalse(new File(Constants.DATABASE_NAME_ZIP).exists());
        assertTrue(progress.size() > 2);
        assertTrue(progress.get(progress.size() - 1).getBooleanExtra(DownloadService.EXTRA_INTENT_SIZE_SUCCESS, false));
        assertEquals("Download success", shadowOf(app.getSystemService(NotificationManager.class))
                .getNotification(1).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The handler is closed again so the downloaded database is not left open for the next
        // test.
        if (DatabaseHandler.databaseHandler != null) {
            DatabaseHandler.databaseHandler.close();
        }
    }

    @Test
    public void backAsksBeforeExit() {
        main();
        main.onBackPressed();
        // The looper is advanced by 200 ms of clock time, so anything the back press posted with a
        // delay runs before the dialog is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("Exit App", dialogText(R.id.txtdown).getText().toString());
        // Cancel dismisses the prompt and keeps the activity alive; a second back press asks
        // again, and OK then finishes it.
        click(dialogText(R.id.btnCancel));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("Sure", dialogText(R.id.btnOK).getText().toString());
        click(dialogText(R.id.btnOK));
        assertTrue(main.isFinishing());
    }
}
