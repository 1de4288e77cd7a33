/*
 * Exercises the routing in StartProfileActivity and the other-user profile screen while signed
 * out. A channel account id sends the app to the listening category screen and saves its category
 * in Pref. An ordinary user opens the profile, whose postings the test reads in ascending order
 * and then reversed by the filter button. The test then checks the podcast link, and that report
 * and follow both demand a login.
 */
package storm.daily.english.people;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import storm.daily.english.R;
import storm.daily.english.activity.listening.CategoryListeningActivity;
import storm.daily.english.activity.login.LoginActivity;
import storm.daily.english.activity.podcast.UserPodcastActivity;
import storm.daily.english.activity.profile.OtherProfileActivity;
import storm.daily.english.activity.profile.StartProfileActivity;
import storm.daily.english.model.server.ItemUser;
import storm.daily.english.testing.AppTest;
import storm.daily.english.testing.Rows;
import storm.daily.english.testing.SignIn;
import storm.daily.english.utils.Pref;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Channel users open their listening category, everyone else a profile with its postings. */
public class ProfileTest extends AppTest {

    /**
     * Builds an ItemUser with only its id set, which is all the routing under test receives.
     */
    static ItemUser user(long id) {
        ItemUser user = new ItemUser();
        user.setId(id);
        return user;
    }

    /**
     * Reads a header text of the profile; it is used inside waitFor conditions, so the header is
     * read again on each poll.
     */
    static String text(OtherProfileActivity profile, int id) {
        Rows.of((RecyclerView) profile.findViewById(R.id.recyclerPosting));
        return ((TextView) profile.findViewById(id)).getText().toString();
    }

    @Test
    public void channelOpensItsCategoryAndAnnasProfileShowsHerPostingsInBothOrders() {
        // The test starts signed out, so report and follow later redirect to the login screen.
        SignIn.out();
        Application app = RuntimeEnvironment.getApplication();
        StartProfileActivity.startActivity(app, user(29356));
        assertEquals(CategoryListeningActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The channel route also saves its category, here 3, in Pref.
        assertEquals(3, Pref.getInt("PREF_CATEGORY", 0));

        StartProfileActivity.startActivity(app, user(100001));
        Intent intent = shadowOf(app).getNextStartedActivity();
        OtherProfileActivity profile = Robolectric.buildActivity(OtherProfileActivity.class, intent).setup().get();
        RecyclerView postings = (RecyclerView) profile.findViewById(R.id.recyclerPosting);
        // The profile header and at least two postings arrive asynchronously, and both are
        // required before the titles are compared.
        waitFor(() -> "Anna Nguyen".equals(text(profile, R.id.tvFullName))
                && Users.texts(postings, R.id.tvTitle).size() >= 2);
        assertEquals(profile.getString(R.string.follow), text(profile, R.id.tvFollow));
        List<String> ascending = Users.texts(postings, R.id.tvTitle);
        assertEquals("What do you say at the airport?", ascending.get(0));
        assertEquals("Travel words", ascending.get(1));
        // The profile's page is not the home feed's offline copy.
        assertEquals("", Pref.getString("PREF_CACHE_POSTING", ""));

        // The filter button reverses the order, so the posting that was first in ascending order
        // must now be last.
        profile.findViewById(R.id.imgFilter).performClick();
        waitFor(() -> {
            List<String> titles = Users.texts(postings, R.id.tvTitle);
            return titles.size() >= 2 && "What do you say at the airport?".equals(titles.get(titles.size() - 1));
        });

        profile.findViewById(R.id.tvPodCast).performClick();
        Intent podcasts = shadowOf(profile).getNextStartedActivity();
        assertEquals(UserPodcastActivity.class.getName(), podcasts.getComponent().getClassName());
        // The podcast link passes the profile's user on under ITEM_USER.
        assertEquals(100001L, ((ItemUser) podcasts.getSerializableExtra("ITEM_USER")).getId());
        // Signed out, report and follow ask for a login.
        profile.findViewById(R.id.imgReport).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        // The login screen is asserted right after each tap, so the redirect happens within the
        // click itself.
        profile.findViewById(R.id.tvFollow).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }
}
