/*
 * Feeds data messages directly into MyFirebaseMessagingService, then checks the single
 * notification it posts and the intent its tap would start. The checks cover each message type,
 * the notification preference, PushActivity fetching the posting and routing to a screen, and the
 * retry dialog for a posting that cannot be loaded. A last test checks the install referrer log.
 * push() clears the notification manager first, so each call sees only its own result.
 */
package storm.daily.english.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import storm.daily.english.R;
import storm.daily.english.activity.MainActivity;
import storm.daily.english.activity.PushActivity;
import storm.daily.english.activity.discuss.DetailDiscussActivity;
import storm.daily.english.activity.server.DailyListeningActivity;
import storm.daily.english.activity.webview.ActivityWebview;
import storm.daily.english.model.ItemPosting;
import storm.daily.english.model.comment.ItemComment;
import storm.daily.english.model.server.ItemUser;
import storm.daily.english.receiver.InstallReceiver;
import storm.daily.english.service.MyFirebaseMessagingService;
import storm.daily.english.testing.AppTest;
import storm.daily.english.utils.Pref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTest {
    /**
     * The test application and its notification manager, whose Robolectric shadow records the
     * notifications that are posted.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    /** Hands a data message to the app's messaging service; returns the notification it shows, if any. */
    private Notification push(String... data) {
        // Cancelling first means the list read below holds only this message's notification.
        notifications.cancelAll();
        Intent message = new Intent(app, MyFirebaseMessagingService.class);
        // Arguments alternate key and value. For example, ("type", "2") puts type=2 as a string
        // extra.
        for (int i = 0; i < data.length; i += 2) {
            message.putExtra(data[i], data[i + 1]);
        }
        // The test reads the posted notifications immediately after startCommand, so the service
        // must post them during the call.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        // A message posts at most one notification; none gives null.
        assertTrue(shown.size() <= 1);
        return shown.isEmpty() ? null : shown.get(0);
    }

    private static Intent tap(Notification notification) {
        // Returns the intent saved in the notification's PendingIntent, which is what tapping the
        // notification would start.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    private static String posting(long id, int type, String title) {
        ItemPosting posting = new ItemPosting();
        posting.setId(id);
        posting.setType(type);
        posting.setTitle(title);
        // Every posting built here carries the same video link; only the id, type and title vary.
        posting.setVideo("https://video-host.example/watch/coffee.html");
        return new Gson().toJson(posting);
    }

    private Intent routed(long postingId) {
        ItemPosting posting = new ItemPosting();
        posting.setId(postingId);
        PushActivity push = Robolectric.buildActivity(PushActivity.class,
                new Intent(app, PushActivity.class).putExtra("PREF_ITEM_POSTING", posting)).setup().get();
        // Waiting until the activity is finishing ensures its routing start has been recorded
        // before it is read.
        waitFor(() -> push.isFinishing());
        return shadowOf(push).getNextStartedActivity();
    }

    @Test
    public void pushMessagesShowNotificationsThatOpenTheirScreens() throws Exception {
        // With no app for market: links, the store's web page is opened instead.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.other",
                tap(push("type", "1", "package", "com.example.other")).getDataString());
        // Registering an activity that handles market: links changes the outcome, and the tap then
        // uses the market URI.
        ComponentName store = new ComponentName("com.example.store", "com.example.store.Details");
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addCategory(Intent.CATEGORY_DEFAULT);
        market.addDataScheme("market");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(store, market);
        Notification shown = push("type", "1", "package", "com.example.other", "title", "Try this");
        assertEquals("Try this", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("market://details?id=com.example.other", tap(shown).getDataString());
        // Type 2 opens the main screen.
        assertEquals(MainActivity.class.getName(), tap(push("type", "2")).getComponent().getClassName());
        assertEquals("https://pages.app.example/news.html",
                tap(push("type", "3", "link", "https://pages.app.example/news.html")).getDataString());
        // Type 3 without a link posts nothing.
        assertNull(push("type", "3"));
        // Type 4 posts an update notification for version 55 and posts nothing for 54.
        assertEquals("market://details?id=storm.daily.english",
                tap(push("type", "4", "version", "55", "package", "storm.daily.english")).getDataString());
        assertNull(push("type", "4", "version", "54", "package", "storm.daily.english"));

        // Type 5 with posting type 4 opens the web view directly, flagged FROM_PUSH, while posting
        // type 7 goes through PushActivity.
        Intent video = tap(push("type", "5", "posting", posting(5, 4, "How to order coffee")));
        assertEquals(ActivityWebview.class.getName(), video.getComponent().getClassName());
        assertTrue(video.getBooleanExtra("FROM_PUSH", false));
        Intent question = tap(push("type", "5", "posting", posting(8, 7, "Which word is correct?")));
        assertEquals(PushActivity.class.getName(), question.getComponent().getClassName());

        ItemComment comment = new ItemComment();
        comment.setComment("Nice question");
        comment.setItemUser(new ItemUser());
        comment.getItemUser().setFullname("Tom Baker");
        shown = push("type", "6", "posting", posting(8, 7, "Which word is correct?"), "itemComment", new Gson().toJson(comment));
        // A comment message titles the notification as the commenter's name, a colon and the
        // comment, and its tap carries posting 8.
        assertEquals("Tom Baker: Nice question", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(8, ((ItemPosting) tap(shown).getSerializableExtra("PREF_ITEM_POSTING")).getId());

        // With PREF_NOTI false, even a plain type 2 message posts no notification.
        Pref.putBoolean("PREF_NOTI", false);
        assertNull(push("type", "2"));

        // The tap's PushActivity fetches the posting again and opens the screen of its type.
        Intent web = routed(6);
        // Posting 6 is fetched and opened in the web view, with its page in the URL extra.
        assertEquals(ActivityWebview.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("URL").endsWith("polite-phrases.html"));
        assertEquals(DetailDiscussActivity.class.getName(), routed(8).getComponent().getClassName());
        // A posting the server does not have leaves by the error path too.
        assertEquals(MainActivity.class.getName(), routed(999999).getComponent().getClassName());
        // Without a posting it leaves by its error path: alone in its task, to the main screen.
        PushActivity alone = Robolectric.buildActivity(PushActivity.class).setup().get();
        // With no posting extra, the activity is already finishing when setup returns.
        assertTrue(alone.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(alone).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pushedPostingThatCannotBeFetchedOffersARetry() {
        ItemPosting posting = new ItemPosting();
        posting.setId(999999);
        DailyListeningActivity screen = Robolectric.buildActivity(DailyListeningActivity.class,
                new Intent().putExtra("PREF_ITEM_POSTING", posting).putExtra("FROM_PUSH", true)).setup().get();
        // Posting 999999 cannot be loaded, so the screen shows a dialog whose OK button must read
        // retry.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnOK) != null);
        assertEquals(screen.getString(R.string.retry), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.btnOK)).getText().toString());
    }

    @Test
    public void installReferrerIsTracked() {
        // The receiver is called directly with the referrer broadcast action, and ShadowLog is
        // then searched for the exact line it logs.
        new InstallReceiver().onReceive(app, new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=standin"));
        boolean tracked = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Combining the results with OR checks every log line, and the test passes if any of
            // them matches.
            tracked |= item.msg.equals("InstallReceiver / utm_source=standin");
        }
        assertTrue(tracked);
    }
}
