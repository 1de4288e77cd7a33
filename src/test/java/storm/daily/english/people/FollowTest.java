/*
 * Robolectric tests of the follow button on another user's profile, checked on screen, in the
 * local follow table, and by reopening the profile. localState reads the table through
 * DatabaseHandler's callback. open builds a profile and waits until its label and follower count
 * match. The first test registers two new users and signs in as one of them. The second builds a
 * user on the phone and checks that label and count are put back when the request fails.
 */
package storm.daily.english.people;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import storm.daily.english.R;
import storm.daily.english.activity.database.DatabaseHandler;
import storm.daily.english.activity.profile.OtherProfileActivity;
import storm.daily.english.model.server.ItemUser;
import storm.daily.english.testing.AppTest;
import storm.daily.english.testing.SignIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static storm.daily.english.people.ProfileTest.text;
import static storm.daily.english.people.ProfileTest.user;

/** Follow and unfollow from a profile reach the server and the local follow table. */
public class FollowTest extends AppTest {

    /** The state the local follow table holds for this target, null without a row. */
    static Integer localState(long targetId) {
        // A one-element array lets the callback hand back its list, and the wait covers a callback
        // that arrives later.
        final List<ItemUser>[] rows = new List[1];
        DatabaseHandler.getListFollowing(list -> rows[0] = list);
        waitFor(() -> rows[0] != null);
        for (ItemUser row : rows[0]) {
            // Matches by id, and the first row for the target wins.
            if (row.getId() == targetId) {
                return row.getFollowerStatus();
            }
        }
        return null;
    }

    static OtherProfileActivity open(long id, String follow, String followers) {
        OtherProfileActivity profile = Robolectric.buildActivity(OtherProfileActivity.class,
                new Intent().putExtra("ITEM_USER", user(id))).setup().get();
        // Waits for the label and the count together, so a profile that is still loading is not
        // taken as the result.
        waitFor(() -> follow.equals(text(profile, R.id.tvFollow))
                && followers.equals(text(profile, R.id.tvFollowerCount)));
        return profile;
    }

    @Test
    public void firstUnfollowIsStoredAsNormalAndEachStateReachesTheServer() {
        String fanEmail = Users.email("fan");
        ItemUser target = Users.register("Followed One", Users.email("target"));
        ItemUser fan = Users.register("Fan", fanEmail);
        SignIn.as(fanEmail, Users.PASSWORD);
        String follow = "Follow", following = "Following";

        // The server already has the fan following (as after a reinstall); the phone has no row.
        Users.follow(fan.getId(), target.getId(), 2);
        assertNull(localState(target.getId()));

        // The profile first shows the server's state: Following, with one follower.
        OtherProfileActivity profile = open(target.getId(), following, "1");
        profile.findViewById(R.id.tvFollow).performClick();
        assertEquals(follow, text(profile, R.id.tvFollow));
        assertEquals("0", text(profile, R.id.tvFollowerCount));
        // The first unfollow writes a local row with state 1, though no row existed before.
        waitFor(() -> Integer.valueOf(1).equals(localState(target.getId())));

        // Reopening shows Follow and 0, so the unfollow reached the server.
        profile = open(target.getId(), follow, "0");
        profile.findViewById(R.id.tvFollow).performClick();
        assertEquals(following, text(profile, R.id.tvFollow));
        // Following again stores state 2 locally, and reopening must show Following and 1.
        waitFor(() -> Integer.valueOf(2).equals(localState(target.getId())));
        open(target.getId(), following, "1");
        SignIn.out();
    }

    @Test
    public void failedFollowPutsLabelAndCountBack() {
        SignIn.as("tom@standin.example", "tom1234");
        ItemUser missing = user(999999);
        // Built on the phone in state 1, shown as Follow, with 3 followers.
        missing.setFollowerStatus(1);
        missing.setFollower(3);
        OtherProfileActivity profile = Robolectric.buildActivity(OtherProfileActivity.class,
                new Intent().putExtra("ITEM_USER", missing)).setup().get();
        profile.findViewById(R.id.tvFollow).performClick();
        // The click changes label and count at once, before any reply: Follow with 3 becomes
        // Following with 4.
        assertEquals("Following", text(profile, R.id.tvFollow));
        assertEquals("4", text(profile, R.id.tvFollowerCount));
        // When the request fails, both must go back to Follow and 3.
        waitFor(() -> "Follow".equals(text(profile, R.id.tvFollow)) && "3".equals(text(profile, R.id.tvFollowerCount)));
        SignIn.out();
    }
}
