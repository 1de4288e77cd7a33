/*
 * Covers the lesson screens: search by keyword chip or by typed text, the lesson detail with its
 * postings, sort and author link, a user's lesson list, the ⋮ menu, and subscribing. The helpers
 * build on each other. searchByChip builds a search screen and taps a chip, and openNewsLesson
 * taps the first result and builds the detail screen from the started intent. Later tests can
 * therefore reach a loaded lesson without repeating those steps. signedOut runs before and after
 * every test.
 */
package storm.daily.english.podcast;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import storm.daily.english.R;
import storm.daily.english.activity.podcast.PodcastDetailActivity;
import storm.daily.english.activity.podcast.SearchActivity;
import storm.daily.english.activity.podcast.UserPodcastActivity;
import storm.daily.english.activity.profile.OtherProfileActivity;
import storm.daily.english.model.ItemPodcast;
import storm.daily.english.model.server.ItemUser;
import storm.daily.english.testing.AppTest;
import storm.daily.english.testing.Menus;
import storm.daily.english.testing.SignIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Lessons ("podcasts"): search, a lesson's screen, a user's lessons, subscribing. */
public class LessonsTest extends AppTest {

    /**
     * Runs both before and after each test, so no session carries into a test or out of it.
     */
    @Before
    @After
    public void signedOut() {
        SignIn.out();
    }

    /**
     * Two overloads: one reads a text under any view, the other reads it under an activity's decor
     * view.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Opens the lesson's ⋮ menu and returns its list of entries. */
    static ListView menu(Activity activity) {
        waitFor(() -> true);
        // The ⋮ icon opens a popup, and Menus.shown returns that popup's list view.
        activity.findViewById(R.id.imgMenu).performClick();
        return Menus.shown(activity);
    }

    static void tapChip(SearchActivity search, String word) {
        RecyclerView chips = search.findViewById(R.id.recyclerKeyWord);
        // The keyword chips load asynchronously, so the helper waits for all 14 before looking for
        // one by its text.
        waitFor(() -> chips.getChildCount() == 14);
        for (int i = 0; i < chips.getChildCount(); i++) {
            TextView chip = chips.getChildAt(i).findViewById(R.id.tvWord);
            // Every chip with the matching text is clicked, not only the first one.
            if (chip.getText().toString().equals(word)) {
                chip.performClick();
            }
        }
    }

    /** Taps the keyword chip on a fresh search screen and waits for the results. */
    static SearchActivity searchByChip(String word) {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        tapChip(search, word);
        RecyclerView results = search.findViewById(R.id.recyclerSearch);
        // A search ends either with result rows or with the empty view shown; either counts as
        // finished.
        waitFor(() -> results.getChildCount() > 0 || search.findViewById(R.id.emptyView).isShown());
        return search;
    }

    /** The lesson screen as the search result "News of the week" opens it, with its first page loaded. */
    static PodcastDetailActivity openNewsLesson() {
        SearchActivity search = searchByChip("news");
        RecyclerView results = search.findViewById(R.id.recyclerSearch);
        // The first result is the lesson whose fields the search test checks.
        results.getChildAt(0).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        PodcastDetailActivity detail = Robolectric.buildActivity(PodcastDetailActivity.class, next).setup().get();
        RecyclerView postings = detail.findViewById(R.id.recyclerPosting);
        // Waits for the postings and for the header count "2 posts", so callers get a fully loaded
        // lesson.
        waitFor(() -> postings.getChildCount() > 0 && text(detail, R.id.tvPostingCount).equals("2 posts"));
        return detail;
    }

    @Test
    public void searchShowsLessonsClearsAndOpensOne() {
        SearchActivity search = searchByChip("news");
        RecyclerView results = search.findViewById(R.id.recyclerSearch);
        assertEquals("news", ((EditText) search.findViewById(R.id.edtSearch)).getText().toString());
        // Once a chip is tapped, its word fills the field and the chip list is hidden.
        assertEquals(View.GONE, search.findViewById(R.id.recyclerKeyWord).getVisibility());
        View row = results.getChildAt(0);
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals("News of the week", text(row, R.id.tvName));
        assertEquals("1 subscribers", text(row, R.id.tvSubscribeCount));
        assertEquals("2 posts", text(row, R.id.tvPostingCount));

        row.performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(PodcastDetailActivity.class.getName(), next.getComponent().getClassName());
        // The lesson reaches the detail screen as a serialized ITEM_PODCAST with id 4.
        assertEquals(4, ((ItemPodcast) next.getSerializableExtra("ITEM_PODCAST")).getId());

        // The close icon empties the results and shows the chips again.
        search.findViewById(R.id.imgClose).performClick();
        assertEquals(0, results.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.recyclerKeyWord).getVisibility());

        EditText field = search.findViewById(R.id.edtSearch);
        field.setText("spot");
        // Tapping a chip replaces the typed text ("spot") with the chip's word.
        tapChip(search, "news");
        assertEquals("news", field.getText().toString());

        field.setText("spotlight");
        // IME_NULL is the action a hardware Enter key sends, and it must start a search as well.
        field.onEditorAction(EditorInfo.IME_NULL);
        // A word with no matches shows the empty view and leaves the adapter empty.
        waitFor(() -> search.findViewById(R.id.emptyView).isShown());
        assertEquals(0, results.getAdapter().getItemCount());

        field.setText("news");
        // The keyboard's Done action also starts a search.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> results.getAdapter().getItemCount() == 1);
    }

    @Test
    public void lessonWithoutAuthorOffersReport() {
        SignIn.as("tom@standin.example", "tom1234");
        // A lesson parsed from JSON with only an id and a name has no author, so the first menu
        // entry is Report.
        ItemPodcast lesson = new Gson().fromJson("{\"id\":4,\"name\":\"News of the week\"}", ItemPodcast.class);
        PodcastDetailActivity detail = Robolectric.buildActivity(PodcastDetailActivity.class,
                new Intent().putExtra("ITEM_PODCAST", lesson)).setup().get();
        assertEquals("Report", menu(detail).getAdapter().getItem(0).toString());
    }

    @Test
    public void lessonShowsHeaderPostingsSortAndAuthor() {
        PodcastDetailActivity detail = openNewsLesson();
        assertEquals("News of the week", text(detail, R.id.tvFullName));
        assertEquals("Easy news stories with audio.", text(detail, R.id.tvDescription));
        assertEquals("Subscribe", text(detail, R.id.tvSubscribe));
        RecyclerView postings = detail.findViewById(R.id.recyclerPosting);
        // Waits for a bound posting row before reading its title.
        waitFor(() -> postings.findViewById(R.id.tvTitle) != null);
        assertEquals("City opens a new park", text(postings, R.id.tvTitle));
        assertEquals(View.GONE, detail.findViewById(R.id.emptyView).getVisibility());

        // The sort button reorders the postings, so a different title comes first.
        detail.findViewById(R.id.imgSort).performClick();
        waitFor(() -> text(postings, R.id.tvTitle).equals("Clean beaches"));

        // The created-by label opens the author's profile, here for user id 2.
        detail.findViewById(R.id.tvCreatedBy).performClick();
        Intent profile = shadowOf(detail).getNextStartedActivity();
        assertEquals(OtherProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(2, ((ItemUser) profile.getSerializableExtra("ITEM_USER")).getId());
    }

    @Test
    public void profilePodcastButtonListsTheUsersLessons() {
        // The test signs in as the lesson's owner, so the lesson's menu later shows Edit.
        SignIn.as("anna@standin.example", "anna1234");
        ItemUser anna = new ItemUser();
        anna.setId(100001);
        anna.setFullname("Anna Nguyen");
        OtherProfileActivity profile = Robolectric.buildActivity(OtherProfileActivity.class,
                new Intent().putExtra("ITEM_USER", anna)).setup().get();
        profile.findViewById(R.id.tvPodCast).performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        UserPodcastActivity lessons = Robolectric.buildActivity(UserPodcastActivity.class, next).setup().get();
        assertEquals("Anna Nguyen", text(lessons, R.id.tvTitle));
        RecyclerView list = lessons.findViewById(R.id.recyclerPodcast);
        waitFor(() -> list.getChildCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("My travel words", text(list.getChildAt(0), R.id.tvName));

        list.getChildAt(0).performClick();
        Intent detail = shadowOf(lessons).getNextStartedActivity();
        // The tapped lesson is passed on as ITEM_PODCAST with id 3.
        assertEquals(3, ((ItemPodcast) detail.getSerializableExtra("ITEM_PODCAST")).getId());

        // Her own lesson offers Edit, which opens nothing (CreatePodcastActivity.startActivity is empty).
        PodcastDetailActivity own = Robolectric.buildActivity(PodcastDetailActivity.class, detail).setup().get();
        ListView menu = menu(own);
        assertEquals("Edit", menu.getAdapter().getItem(0).toString());
        menu.performItemClick(null, 0, 0);
        assertNull(shadowOf(own).getNextStartedActivity());
    }

    @Test
    public void subscribeAndUnsubscribeReachTheServer() {
        SignIn.as("tom@standin.example", "tom1234");
        PodcastDetailActivity detail = openNewsLesson();
        assertEquals("Subscribe", text(detail, R.id.tvSubscribe));
        detail.findViewById(R.id.tvSubscribe).performClick();
        // The label changes at once, before any server reply.
        assertEquals("Subscribed", text(detail, R.id.tvSubscribe));
        // Each poll builds a fresh search screen, so the count reaching 2 shows that the
        // subscription was stored on the server.
        waitFor(() -> "2 subscribers".equals(text(searchByChip("news"), R.id.tvSubscribeCount)));
        // A newly opened lesson also reads Subscribed, so the state comes back from the server.
        assertEquals("Subscribed", text(openNewsLesson(), R.id.tvSubscribe));

        detail.findViewById(R.id.tvSubscribe).performClick();
        assertEquals("Subscribe", text(detail, R.id.tvSubscribe));
        // Unsubscribing brings the server's count back to 1.
        waitFor(() -> "1 subscribers".equals(text(searchByChip("news"), R.id.tvSubscribeCount)));
    }
}
