/*
 * Drives the suggested-users list screen end to end. open() launches the screen through its static
 * opener, builds the activity from the recorded intent and waits until the adapter has rows. The
 * test then checks paging, follow and unfollow, the list refreshing from the server, and the jump
 * to a profile. State passes between steps only through the server and the shared signed-in
 * session, so the follow, unfollow and reopen checks must run in this order.
 */
package storm.daily.english.people;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;

import storm.daily.english.R;
import storm.daily.english.activity.listUser.ListUserActivity;
import storm.daily.english.activity.profile.OtherProfileActivity;
import storm.daily.english.model.server.ItemUser;
import storm.daily.english.testing.AppTest;
import storm.daily.english.testing.SignIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** "See all" suggested users, paged by 20, with follow buttons and links to profiles. */
public class ListUserTest extends AppTest {

    /**
     * ListUserActivity.open only records a start intent under Robolectric. The activity is built
     * from that intent so its extras match what the app sends, and each call creates a new screen
     * that loads again from the server.
     */
    static ListUserActivity open() {
        ListUserActivity.open(RuntimeEnvironment.getApplication(), "SUGGEST");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ListUserActivity list = Robolectric.buildActivity(ListUserActivity.class, intent).setup().get();
        RecyclerView users = (RecyclerView) list.findViewById(R.id.recyclerListUser);
        waitFor(() -> users.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void pagesFollowsAndOpensProfiles() {
        // Six extra registrations make the suggestion pool larger than one page of 20, so the
        // second page has rows to load.
        for (int i = 0; i < 6; i++) {
            Users.register("Learner " + i, Users.email("learner"));
        }
        SignIn.as("tom@standin.example", "tom1234");
        ListUserActivity list = open();
        RecyclerView users = (RecyclerView) list.findViewById(R.id.recyclerListUser);
        assertEquals("Suggest", ((TextView) list.findViewById(R.id.tvTitle)).getText().toString());
        // Reaching the end of the first 20 loads the next page.
        waitFor(() -> Users.texts(users, R.id.tvName).size() > 20);
        List<String> names = Users.texts(users, R.id.tvName);
        // Comparing the list size to its set size catches a row that is repeated when the second
        // page is appended.
        assertEquals(names.size(), new HashSet<>(names).size());
        assertFalse(names.contains("Tom Baker"));
        assertFalse(names.contains("Anna Nguyen"));

        View linh = Users.row(users, R.id.tvName, "Linh Tran");
        TextView count = (TextView) linh.findViewById(R.id.tvFollowerCount);
        // The count label reads like "3 followers", so the number is the part before the first
        // space.
        int followers = Integer.parseInt(count.getText().toString().split(" ")[0]);
        assertEquals("Follow", ((TextView) linh.findViewById(R.id.tvFollow)).getText().toString());
        linh.findViewById(R.id.tvFollow).performClick();
        linh = Users.row(users, R.id.tvName, "Linh Tran");
        assertEquals("Following", ((TextView) linh.findViewById(R.id.tvFollow)).getText().toString());
        // The expected label after one follow uses the singular only below 2. With 0 followers
        // before, the label is "1 follower"; with 3, it is "4 followers".
        assertEquals((followers + 1) + (followers + 1 < 2 ? " follower" : " followers"),
                ((TextView) linh.findViewById(R.id.tvFollowerCount)).getText().toString());
        // The server now counts Linh as followed: she leaves the suggestions.
        waitFor(() -> Users.row((RecyclerView) open().findViewById(R.id.recyclerListUser), R.id.tvName, "Linh Tran") == null);

        // A second tap on the same row unfollows. The reopened list must show the user again,
        // which shows the unfollow also reached the server.
        linh.findViewById(R.id.tvFollow).performClick();
        waitFor(() -> Users.row((RecyclerView) open().findViewById(R.id.recyclerListUser), R.id.tvName, "Linh Tran") != null);

        Users.row(users, R.id.tvName, "Linh Tran").findViewById(R.id.tvName).performClick();
        // The tap must start the other-profile screen with the tapped user in a serialized
        // ITEM_USER extra.
        Intent profile = shadowOf(list).getNextStartedActivity();
        assertEquals(OtherProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(100003L, ((ItemUser) profile.getSerializableExtra("ITEM_USER")).getId());
        // Signing out at the end leaves no session behind for the next test.
        SignIn.out();
    }
}
