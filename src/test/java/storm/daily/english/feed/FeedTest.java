/*
 * Robolectric tests of the Discuss feed: each test opens the list through Feed, clicks a view on a
 * row found by its title, and then checks where the click led, usually by taking the next started
 * activity's intent. Tests that sign in leave a session in shared state, so the @After method
 * signs out after every test. The vote test also waits on EventBus events so that each click is
 * checked only after the server's answer has been handled.
 */
package storm.daily.english.feed;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

import storm.daily.english.R;
import storm.daily.english.activity.discuss.DetailDiscussActivity;
import storm.daily.english.activity.login.LoginActivity;
import storm.daily.english.activity.posting.CreatePostingActivity;
import storm.daily.english.activity.server.DailyListeningActivity;
import storm.daily.english.activity.translate.TranslateActivity;
import storm.daily.english.activity.webview.ActivityWebview;
import storm.daily.english.model.MessageEvent;
import storm.daily.english.testing.AppTest;
import storm.daily.english.testing.SignIn;
import storm.daily.english.utils.Pref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Discuss tab: rows, opening a posting, votes and the posting menu. */
public class FeedTest extends AppTest {

    /**
     * Runs after every test, so a session opened by the vote or menu test cannot carry into a test
     * that expects to be signed out.
     */
    @After
    public void signOut() {
        SignIn.out();
    }

    /**
     * The list's context is cast to Activity, so the list must sit directly in an activity. The
     * shadow's queue of started intents is consumed one per call, so two calls return two
     * different intents, or null once the queue is empty.
     */
    static Intent next(RecyclerView list) {
        return shadowOf((Activity) list.getContext()).getNextStartedActivity();
    }

    @Test
    public void feedShowsEveryKindOfRowAndKeepsTheFirstPage() {
        RecyclerView list = Feed.open();
        Set<Integer> kinds = new HashSet<>();
        // Starts at -1 so that the loop keeps the first row whose view type is -1; the update < 0
        // check stops later rows of that type from overwriting it.
        int update = -1;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            kinds.add(list.getAdapter().getItemViewType(i));
            if (update < 0 && list.getAdapter().getItemViewType(i) == -1) {
                update = i;
            }
        }
        // suggestion cards, vocabulary, listening, video, web, reading, question, and the grammar
        // postings on the update row
        for (int kind : new int[]{100, 0, 3, 4, 5, 6, 7, -1}) {
            assertTrue("kind " + kind, kinds.contains(kind));
        }
        // View type 1 must not appear on any row of the first page.
        assertFalse(kinds.contains(1));
        // The update row's button must fire an ACTION_VIEW intent, not one aimed at a screen of
        // this app.
        Feed.row(list, update).itemView.findViewById(R.id.btnClick).performClick();
        assertEquals(Intent.ACTION_VIEW, next(list).getAction());

        View question = Feed.row(list, Feed.find(list, "What do you say at the airport?")).itemView;
        // The mention and the hashtag come back as plain text inside the content.
        assertEquals("How do you ask where the gate is? @Tom Baker #travel", Feed.text(question, R.id.tvContent));
        assertEquals("Travel", Feed.text(question, R.id.tvCategory));
        // The loaded first page is kept in preferences under PREF_CACHE_POSTING, so the title of a
        // different row must appear in that cached string.
        assertTrue(Pref.getString("PREF_CACHE_POSTING", "").contains("Which word is correct?"));
    }

    @Test
    public void postingsOpenByType() {
        RecyclerView list = Feed.open();
        Feed.row(list, Feed.find(list, "City opens a new park")).itemView.findViewById(R.id.btnClick).performClick();
        assertEquals(DailyListeningActivity.class.getName(), next(list).getComponent().getClassName());
        Feed.row(list, Feed.find(list, "Ten polite phrases")).itemView.findViewById(R.id.btnClick).performClick();
        // A web posting opens with a URL extra, and only the end of that URL is checked.
        assertTrue(next(list).getStringExtra("URL").endsWith("ext/pages.app.example/polite-phrases.html"));
        // A question opens from its lnlQuestion area, not from btnClick.
        Feed.row(list, Feed.find(list, "Which word is correct?")).itemView.findViewById(R.id.lnlQuestion).performClick();
        assertEquals(DetailDiscussActivity.class.getName(), next(list).getComponent().getClassName());

        // premium: the reward dialog, and with no ad to show the video opens at once
        Feed.row(list, Feed.find(list, "Taking the train")).itemView.findViewById(R.id.btnClick).performClick();
        // Confirms the reward dialog; no ad is shown, so the video intent is already queued on the
        // next line.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
        Intent video = next(list);
        assertEquals(ActivityWebview.class.getName(), video.getComponent().getClassName());
        assertTrue(video.getStringExtra("URL").endsWith("ext/video-host.example/watch/train.html"));

        RecyclerView words = Feed.row(list, Feed.find(list, "Animals at the farm")).itemView.findViewById(R.id.recyclerVocabulary);
        // The vocabulary row holds its own nested list, which fills after binding, so the test
        // waits for a child before clicking the first word.
        waitFor(() -> words.getChildCount() > 0);
        words.getChildAt(0).findViewById(R.id.btnClick).performClick();
        Intent word = next(list);
        assertEquals(TranslateActivity.class.getName(), word.getComponent().getClassName());
        assertTrue(word.hasExtra("ITEM_VOCABULARY"));
    }

    /** Counts the events the presenter posts on each answer to a vote. */
    public static class Answers {
        /**
         * Incremented on every MessageEvent, whatever it carries, so any event posted while the
         * subscriber is registered advances it.
         */
        int count;

        @Subscribe
        public void onMessageEvent(MessageEvent event) {
            count++;
        }
    }

    @Test
    public void votesFollowTheServerAndNeedALogin() {
        RecyclerView list = Feed.open();
        // Computed once and reused for every click, so the row must stay at this position while
        // the test votes.
        int position = Feed.find(list, "How to order coffee");
        // signed out: the vote is rolled back and the login screen opens
        Feed.row(list, position).itemView.findViewById(R.id.imgLike).performClick();
        // Each poll consumes one queued intent, so intents started before the login screen are
        // dropped until that one appears.
        waitFor(() -> {
            Intent intent = next(list);
            return intent != null && intent.getComponent().getClassName().equals(LoginActivity.class.getName());
        });
        // Forces a rebind so the count shows the adapter's rolled-back data rather than what the
        // click drew.
        list.getAdapter().notifyItemChanged(position);
        assertEquals("0", Feed.text(Feed.row(list, position).itemView, R.id.tvLikeCount));

        SignIn.as("linh@standin.example", "linh1234");
        // The presenter drops a vote while the last one is still in flight, as a user's quick
        // second tap: each click waits for the event the presenter posts on the server's answer.
        Answers answers = new Answers();
        EventBus.getDefault().register(answers);
        try {
            // Traced from 0: a like gives +1, a dislike then switches the vote to -1, and a second
            // dislike removes it, back to 0.
            String[] expected = {"+1", "-1", "0"};
            int[] arrows = {R.id.imgLike, R.id.imgDisLike, R.id.imgDisLike};
            for (int i = 0; i < 3; i++) {
                // Snapshot taken before the click, so the wait needs a new event caused by this
                // click rather than one from an earlier vote.
                final int before = answers.count;
                Feed.row(list, position).itemView.findViewById(arrows[i]).performClick();
                final String count = expected[i];
                waitFor(() -> answers.count > before
                        && count.equals(Feed.text(Feed.row(list, position).itemView, R.id.tvLikeCount)));
            }
        } finally {
            // Unregistering in finally keeps a failed wait from leaving this subscriber on the
            // default bus for later tests.
            EventBus.getDefault().unregister(answers);
        }
    }

    @Test
    public void postingMenuEditsForTheOwnerAndSubscribesOthers() {
        // Signs in as the account that owns the airport question, which is why that row's menu
        // offers Edit.
        SignIn.as("anna@standin.example", "anna1234");
        RecyclerView list = Feed.open();
        Activity main = (Activity) list.getContext();
        Feed.row(list, Feed.find(list, "What do you say at the airport?")).itemView.findViewById(R.id.imgMenu).performClick();
        Feed.pick(main, R.id.edit);
        Intent edit = next(list);
        assertEquals(CreatePostingActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.hasExtra("ITEM_POSTING"));

        Feed.row(list, Feed.find(list, "Is 'I am agree' correct?")).itemView.findViewById(R.id.imgMenu).performClick();
        Feed.pick(main, R.id.subscribe);
        // Subscribing to someone else's posting stores a true flag under a key that ends in that
        // posting's id.
        assertTrue(Pref.getBoolean("comment_topic_posting_id_12", false));
    }
}
