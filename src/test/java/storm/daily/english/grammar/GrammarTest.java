/*
 * Tests the Grammar tab: the database download with the network off and back on, the lists of
 * groups and topics, a five-question test with its result and retake, and the favourites list. The
 * database file at Constants.DATABASE_NAME_GRAMMAR_TEST persists between tests; ensureDatabase
 * gets it through the tab's own flow before each test after the first. The helpers at the end find
 * fragments by type or index and rows by their laid-out position, and idle() runs the main
 * looper's pending tasks.
 */
package storm.daily.english.grammar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.like.LikeButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import storm.daily.english.R;
import storm.daily.english.activity.MainActivity;
import storm.daily.english.activity.database.DatabaseHandlerGrammar;
import storm.daily.english.activity.grammar.TaskDetailActivity;
import storm.daily.english.activity.grammar.task.SubTopicTaskActivity;
import storm.daily.english.activity.grammar.task.TopicTaskActivity;
import storm.daily.english.fragment.TaskDetailFragment;
import storm.daily.english.fragment.TopicGrammarDocFragment;
import storm.daily.english.model.ItemTopicGrammarTask;
import storm.daily.english.testing.AppTest;
import storm.daily.english.utils.Constants;
import storm.daily.english.utils.Pref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Grammar tab against the stand-in's grammar database. */
public class GrammarTest extends AppTest {

    @Test
    public void homeDownloadsDatabaseThenOpensLevels() {
        // Deleted so that this launch starts without a database.
        File db = new File(Constants.DATABASE_NAME_GRAMMAR_TEST);
        db.delete();
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved here, so it can be put back after offline mode is simulated
        // by the next line.
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.lnlGrammar).performClick();
        // Runs pending main-looper tasks so the tab's fragment is attached and showing its view.
        idle();
        View page = home(main).getView();
        // With no network and no database, the tab shows its no-data panel.
        assertEquals(View.VISIBLE, page.findViewById(R.id.lnlNodata).getVisibility());

        // Back online, a tap on the panel downloads and unzips the database.
        shadowOf(net).setActiveNetworkInfo(online);
        page.findViewById(R.id.lnlNodata).performClick();
        waitFor(() -> page.findViewById(R.id.lnlNodata).getVisibility() == View.GONE);
        // The note ends on "Downloading 100 ↓" after the download completes.
        assertEquals("Downloading 100 ↓", text(page, R.id.tvNote));
        // The file must reach 9592 * 1024 = 9,822,208 bytes, so an empty or cut-off download
        // fails.
        assertTrue(db.length() >= 9592 * 1024);

        page.findViewById(R.id.tvFavorite).performClick();
        // Favourites open with the int extra favorite set to 1.
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("favorite", 0));
        page.findViewById(R.id.tvBeginner).performClick();
        Activity topics = Robolectric.buildActivity(TopicTaskActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Beginner", text(topics.getWindow().getDecorView(), R.id.tvTitle));
        assertEquals("Present tenses", text(row(topics, R.id.recyclerTopic, 0), R.id.tvContent));
    }

    @Test
    public void groupsOpenTopicsWithStarsThenTest() {
        ensureDatabase();
        // Gives task 32 a stored rating of 2.5, which the topic row checked below must then show.
        Pref.putFloat("PREF_RATEING_GRAMMAR_TASK_32", 2.5f);
        Activity groups = Robolectric.buildActivity(TopicTaskActivity.class,
                new Intent().putExtra("type", 2)).setup().get();
        View second = row(groups, R.id.recyclerTopic, 1);
        // The number column is position + 1, so the row at position 1 shows "2".
        assertEquals("2", text(second, R.id.tvNumber));
        assertEquals("Reported speech", text(row(groups, R.id.recyclerTopic, 1), R.id.tvContent));
        row(groups, R.id.recyclerTopic, 0).performClick();

        Activity topics = Robolectric.buildActivity(SubTopicTaskActivity.class,
                shadowOf(groups).getNextStartedActivity()).setup().get();
        assertEquals("Conditionals", text(topics.getWindow().getDecorView(), R.id.tvTitle));
        View topic = row(topics, R.id.recyclerTopic, 1);
        assertEquals("Second conditional", text(topic, R.id.tvName));
        // No test has been taken for this topic yet, so the score reads 0 out of 10.
        assertEquals("0/10", text(topic, R.id.tvScrore));
        assertEquals(2.5f, ((RatingBar) topic.findViewById(R.id.ratingBar)).getRating(), 0.01f);
        topic.performClick();

        Activity test = Robolectric.buildActivity(TaskDetailActivity.class,
                shadowOf(topics).getNextStartedActivity()).setup().get();
        assertEquals("Second conditional", text(test.getWindow().getDecorView(), R.id.tvTitle));
        assertEquals("If I ___ rich, I would travel.", text(page((TaskDetailActivity) test, 0).getView(), R.id.tvQuestion));
    }

    @Test
    public void takeTestCheckAndRetake() {
        ensureDatabase();
        // Uses the first subtopic of topic 1, whose result is stored under the key checked at the
        // end of each round.
        ItemTopicGrammarTask topic = DatabaseHandlerGrammar.getListSubTopicGrammarTask(1).get(0);
        TaskDetailActivity a = Robolectric.buildActivity(TaskDetailActivity.class,
                new Intent().putExtra("item", topic)).setup().get();
        View screen = a.getWindow().getDecorView();
        ViewPager pager = a.findViewById(R.id.viewPager);
        // Two rounds: the retake must leave the result list in the order of the pages.
        for (int round = 0; round < 2; round++) {
            for (int p = 0; p < 5; p++) {
                assertEquals((p + 1) + "/5", text(screen, R.id.tvCurrent));
                TaskDetailFragment f = page(a, p);
                View v = f.getView();
                // A fresh page hides its explanation; in the second round, this is the check that
                // the retake cleared the earlier answers.
                assertEquals(View.GONE, v.findViewById(R.id.tvInfo).getVisibility());
                // getResult() is 1-based, so a result of 2 means the row at position 1.
                int right = f.itemQuestion.getListAnswer().get(0).getResult() - 1;
                // "Water ..." is answered wrong, the other four right.
                int pick = f.itemQuestion.getQuestionName().startsWith("Water") ? (right + 1) % 3 : right;
                View answer = row(v, R.id.recyclerQuestion, pick);
                answer.performClick();
                idle();
                assertEquals(View.VISIBLE, answer.findViewById(R.id.imgStatus).getVisibility());
                assertEquals(View.VISIBLE, v.findViewById(R.id.tvInfo).getVisibility());
                // The last page, p == 4, offers the result check instead of Next.
                v.findViewById(p < 4 ? R.id.tvNext : R.id.tvCheckResult).performClick();
                idle();
            }
            assertEquals(View.VISIBLE, a.findViewById(R.id.lnlResult).getVisibility());
            assertEquals("Result", text(screen, R.id.tvCurrent));
            // Four right out of five gives progress 4, which is also stored as this topic's
            // rating.
            assertEquals(4, ((ArcProgress) a.findViewById(R.id.arc_progress)).getProgress());
            assertEquals(4f, Pref.getFloat("PREF_RATEING_GRAMMAR_TASK_11", 0), 0.001f);

            a.findViewById(R.id.tvCheck).performClick();
            idle();
            for (int i = 0; i < 5; i++) {
                // Result lines must follow page order, so line i is compared with page i's
                // question.
                View line = row(a, R.id.recyclerResult, i);
                String question = page(a, i).itemQuestion.getQuestionName();
                assertEquals(question, text(line, R.id.tvTitle));
                ImageView mark = line.findViewById(R.id.imgStatus);
                assertEquals(question.startsWith("Water") ? R.mipmap.ic_wrong_quiz_small : R.mipmap.ic_correct_quiz_small,
                        shadowOf(mark.getDrawable()).getCreatedFromResId());
            }
            row(a, R.id.recyclerResult, 3).performClick();
            idle();
            assertEquals(3, pager.getCurrentItem());

            a.findViewById(R.id.tvRetake).performClick();
            idle();
            // The retake asks for confirmation; only after OK is the result hidden and the pager
            // back at page 0.
            ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
            idle();
            assertEquals(View.GONE, a.findViewById(R.id.lnlResult).getVisibility());
            assertEquals(0, pager.getCurrentItem());
        }
    }

    @Test
    public void likedQuestionsMakeTheFavouriteList() {
        ensureDatabase();
        // Uses the second subtopic and likes its question on page 1.
        ItemTopicGrammarTask topic = DatabaseHandlerGrammar.getListSubTopicGrammarTask(1).get(1);
        TaskDetailActivity a = Robolectric.buildActivity(TaskDetailActivity.class,
                new Intent().putExtra("item", topic)).setup().get();
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(1);
        a.findViewById(R.id.btnFavorite).performClick();
        String liked = page(a, 1).itemQuestion.getQuestionName();

        // Favourites as the Grammar tab opens them; unliking every page empties the list.
        Intent favourites = new Intent().putExtra("favorite", 1);
        TaskDetailActivity fav = Robolectric.buildActivity(TaskDetailActivity.class, favourites).setup().get();
        assertEquals("FAVORITE", text(fav.getWindow().getDecorView(), R.id.tvTitle));
        ViewPager pager = fav.findViewById(R.id.viewPager);
        boolean found = false;
        // Each favourite page must start liked, and one click unlikes it.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i);
            found |= liked.equals(page(fav, i).itemQuestion.getQuestionName());
            LikeButton like = fav.findViewById(R.id.btnFavorite);
            assertTrue(like.isLiked());
            like.performClick();
            assertFalse(like.isLiked());
        }
        assertTrue(found);
        // Unliking does not change the open screen; its no-data panel stays hidden until the
        // screen is rebuilt.
        assertEquals(View.GONE, fav.findViewById(R.id.lnlNodata).getVisibility());
        fav = Robolectric.buildActivity(TaskDetailActivity.class, favourites).setup().get();
        // Rebuilt after every page was unliked, the favourites screen shows its no-data panel.
        assertEquals(View.VISIBLE, fav.findViewById(R.id.lnlNodata).getVisibility());
    }

    /** Makes sure the grammar database is there, through the Grammar tab's own download. */
    static void ensureDatabase() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.lnlGrammar).performClick();
        // No tap is made here, so the wait succeeds only if the tab hides the panel by itself
        // while the network is online.
        waitFor(() -> home(main).getView().findViewById(R.id.lnlNodata).getVisibility() == View.GONE);
    }

    /**
     * Returns the first fragment of the Grammar home type, or null if none is attached.
     */
    private static TopicGrammarDocFragment home(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TopicGrammarDocFragment) {
                return (TopicGrammarDocFragment) f;
            }
        }
        return null;
    }

    /**
     * Matches on the fragment's own index field, not the pager's position; null when that page's
     * fragment is not in the manager.
     */
    private static TaskDetailFragment page(TaskDetailActivity a, int index) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof TaskDetailFragment && ((TaskDetailFragment) f).index == index) {
                return (TaskDetailFragment) f;
            }
        }
        return null;
    }

    private static View row(Activity a, int recycler, int position) {
        return row(a.getWindow().getDecorView(), recycler, position);
    }

    /**
     * findViewByPosition returns only rows that are laid out, so a row off screen comes back null.
     */
    private static View row(View parent, int recycler, int position) {
        RecyclerView list = parent.findViewById(recycler);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs every task already queued on the main looper, so the result of a click is visible
        // before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
