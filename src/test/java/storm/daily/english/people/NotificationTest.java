/*
 * Checks that the notification list and the unread badge agree. badge() asks the server for the
 * app settings through MainActivityPresenter and blocks until the callback writes the count. The
 * test makes a new user follow an account so that a follow notification exists, and reads the
 * badge on the main screen. It then counts the rows drawn in the unread colour, taps rows, and
 * expects the badge to drop by one and the right screens to start.
 */
package storm.daily.english.people;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import storm.daily.english.R;
import storm.daily.english.activity.MainActivity;
import storm.daily.english.activity.MainActivityListener;
import storm.daily.english.activity.MainActivityPresenter;
import storm.daily.english.activity.discuss.DetailDiscussActivity;
import storm.daily.english.activity.notification.NotificationActivity;
import storm.daily.english.activity.profile.OtherProfileActivity;
import storm.daily.english.listening.OfflineListeningTest;
import storm.daily.english.model.ItemPosting;
import storm.daily.english.model.ItemSetting;
import storm.daily.english.model.server.ItemUser;
import storm.daily.english.network.BaseService;
import storm.daily.english.network.setting.AppSettingResponse;
import storm.daily.english.testing.AppTest;
import storm.daily.english.testing.Rows;
import storm.daily.english.testing.SignIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The signed-in user's notifications, read on tap, and the appsetting badge of unread ones. */
public class NotificationTest extends AppTest {

    /** The unread count appsetting/getAppSetting answers. */
    static int badge() {
        // The one-element array lets the anonymous listener hand back a result. -1 means no answer
        // yet, because a real badge is never negative.
        final int[] badge = {-1};
        // The request is sent as the user cached in ItemSetting, so the caller must already be
        // signed in.
        MainActivityPresenter.getAppSettingServer(ItemSetting.getInstance(RuntimeEnvironment.getApplication()).getItemUser(),
                new MainActivityListener() {
                    @Override
                    public void getAppSettingSuccess(AppSettingResponse response) {
                        badge[0] = response.getData().getBadge();
                    }
                });
        // Without this wait the method would return -1 before the asynchronous response arrives.
        waitFor(() -> badge[0] >= 0);
        return badge[0];
    }

    static TextView title(RecyclerView list, int position) {
        return (TextView) Rows.of(list).get(position).findViewById(R.id.tvTitle);
    }

    @Test
    public void followAndCommentRowsOpenProfileAndPostingAndTheBadgeCountsUnread() {
        ItemUser greta = Users.register("Greta", Users.email("greta"));
        BaseService.resetToken();
        // Sends status 2 from the new user to account 100002, so that a fresh follow notification
        // exists; the test expects it as the first row.
        Users.follow(greta.getId(), 100002, 2);
        SignIn.as("tom@standin.example", "tom1234");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView[] bell = new TextView[1];
        // The badge lives in the lessons fragment's view, which exists only after layout. The
        // assignment inside the condition keeps the found view for the lines after the wait.
        waitFor(() -> (bell[0] = OfflineListeningTest.lessons(main).getView().findViewById(R.id.tvBadge)) != null
                && bell[0].isShown());
        int unread = Integer.parseInt(bell[0].getText().toString().trim());
        // Drops the intents started while the main screen loaded, so the next
        // getNextStartedActivity returns the screen opened below.
        shadowOf(main).clearNextStartedActivities();

        NotificationActivity.open(RuntimeEnvironment.getApplication(), "");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerNotification);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Unread titles are drawn in text_color1 and read ones in text_color_3, so the text colour
        // is how the test tells them apart.
        int dark = ContextCompat.getColor(screen, R.color.text_color1);
        int shownUnread = 0;
        for (View row : Rows.of(list)) {
            if (((TextView) row.findViewById(R.id.tvTitle)).getCurrentTextColor() == dark) {
                shownUnread++;
            }
        }
        // The server's badge count must equal the number of rows the screen shows as unread.
        assertEquals(unread, shownUnread);

        assertEquals("Greta following you", title(list, 0).getText().toString());
        assertEquals(dark, title(list, 0).getCurrentTextColor());
        // Tapping a follow notification opens the follower's profile and marks the row read. The
        // title turns to the read colour and the server badge falls by one.
        Rows.of(list).get(0).performClick();
        Intent profile = shadowOf(screen).getNextStartedActivity();
        assertEquals(OtherProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(greta.getId(), ((ItemUser) profile.getSerializableExtra("ITEM_USER")).getId());
        assertEquals(ContextCompat.getColor(screen, R.color.text_color_3), title(list, 0).getCurrentTextColor());
        waitFor(() -> badge() == unread - 1);

        // Rows are matched by their full title. A comment notification opens the discussion screen
        // for its posting.
        for (View row : Rows.of(list)) {
            if (((TextView) row.findViewById(R.id.tvTitle)).getText().toString()
                    .equals("Anna Nguyen comment on Is 'I am agree' correct?")) {
                row.performClick();
            }
        }
        final Intent[] posting = new Intent[1];
        // The posting screen starts only after an asynchronous step, so the test polls until an
        // intent appears instead of reading it once.
        waitFor(() -> (posting[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(DetailDiscussActivity.class.getName(), posting[0].getComponent().getClassName());
        assertEquals(12L, ((ItemPosting) posting[0].getSerializableExtra("PREF_ITEM_POSTING")).getId());
        SignIn.out();
    }
}
