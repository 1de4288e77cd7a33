/*
 * Tests writing, editing and deleting a question, its detail and answers screens, and the list of
 * postings for a hashtag. A screen opened by a click is not created by Robolectric, so each test
 * builds the next activity from the intent the previous screen queued and keeps references to
 * earlier screens to check that counts change there too. Every test signs in first, and the @After
 * method signs out.
 */
package storm.daily.english.feed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

import storm.daily.english.R;
import storm.daily.english.activity.comment.CommentActivity;
import storm.daily.english.activity.dailylesson.DailyLessonFragment;
import storm.daily.english.activity.discuss.DetailDiscussActivity;
import storm.daily.english.activity.posting.CreatePostingActivity;
import storm.daily.english.activity.related.RelatedActivity;
import storm.daily.english.testing.AppTest;
import storm.daily.english.testing.Rows;
import storm.daily.english.testing.SignIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Writing and reading a question, its answers, and the postings of a hashtag. */
public class PostingTest extends AppTest {

    @After
    public void signOut() {
        SignIn.out();
    }

    /**
     * Fills title and content and submits; the wait ends only when the screen finishes, which is
     * taken as the sign that the submit went through.
     */
    static void write(CreatePostingActivity create, String title, String content) {
        ((EditText) create.findViewById(R.id.edtTitle)).setText(title);
        ((EditText) create.findViewById(R.id.edtContent)).setText(content);
        create.findViewById(R.id.tvSubmit).performClick();
        waitFor(create::isFinishing);
    }

    /** The answer row showing this text, or null. */
    static View answer(RecyclerView list, String text) {
        // The first row showing the text wins, so two answers with the same text cannot be told
        // apart.
        for (View row : Rows.of(list)) {
            if (Feed.text(row, R.id.tvComment).equals(text)) {
                return row;
            }
        }
        // The null result is what the waits after deleting an answer check for.
        return null;
    }

    @Test
    public void questionIsWrittenWithAnImageEditedAndDeleted() throws Exception {
        SignIn.as("tom@standin.example", "tom1234");
        RecyclerView list = Feed.open();
        Activity main = (Activity) list.getContext();
        main.findViewById(R.id.imgCreatePost).performClick();
        CreatePostingActivity create = Robolectric.buildActivity(CreatePostingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) create.findViewById(R.id.edtContent)).setText("#tea time");
        // The counter shows the content length: "#tea time" is 9 characters.
        assertEquals("9", Feed.text(create, R.id.tvLengthContent));

        create.findViewById(R.id.tvUploadImage).performClick();
        create.findViewById(R.id.tvGallery).performClick();
        File png = new File(create.getCacheDir(), "pick.png");
        // Writes a real 4x3 PNG so that the picked file can be decoded as an image.
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", png);
        // Answers the gallery request with RESULT_OK and the file's URI, as a picker would.
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The photo frame becomes visible only once the picked image has been taken in.
        waitFor(() -> create.findViewById(R.id.fmPhoto).getVisibility() == View.VISIBLE);
        write(create, "Tea or coffee?", "#tea time");

        // Refreshing the lesson fragment directly reloads the feed so that the new posting can
        // appear.
        for (Fragment page : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (page instanceof DailyLessonFragment) {
                ((DailyLessonFragment) page).onRefresh();
            }
        }
        waitFor(() -> Feed.find(list, "Tea or coffee?") >= 0);

        // edit from the row's menu: the row follows
        Feed.row(list, Feed.find(list, "Tea or coffee?")).itemView.findViewById(R.id.imgMenu).performClick();
        Feed.pick(main, R.id.edit);
        CreatePostingActivity edit = Robolectric.buildActivity(CreatePostingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The edit screen opens with the existing title already filled in.
        assertEquals("Tea or coffee?", Feed.text(edit, R.id.edtTitle));
        write(edit, "Tea or milk?", "#tea time");
        waitFor(() -> Feed.find(list, "Tea or milk?") >= 0);

        int position = Feed.find(list, "Tea or milk?");
        Feed.row(list, position).itemView.findViewById(R.id.imgMenu).performClick();
        Feed.pick(main, R.id.delete);
        // Deleting asks for confirmation first; the row disappears only after OK.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
        waitFor(() -> Feed.find(list, "Tea or milk?") < 0);
    }

    @Test
    public void questionDetailAnswersAndHashtag() {
        SignIn.as("linh@standin.example", "linh1234");
        RecyclerView list = Feed.open();
        Activity main = (Activity) list.getContext();
        Feed.row(list, Feed.find(list, "What do you say at the airport?")).itemView.findViewById(R.id.lnlQuestion).performClick();
        DetailDiscussActivity detail = Robolectric.buildActivity(DetailDiscussActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("What do you say at the airport?", Feed.text(detail, R.id.tvTitle));
        assertEquals("Travel", Feed.text(detail, R.id.tvCategory));
        assertEquals("Anna Nguyen", Feed.text(detail, R.id.tvUserName));
        // Kept as the displayed string and parsed later, so it must be a plain integer.
        String answers = Feed.text(detail, R.id.tvCommentCount);

        detail.findViewById(R.id.tvCommentCount).performClick();
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView rows = comments.findViewById(R.id.recyclerComment);
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        int before = rows.getAdapter().getItemCount();
        ((EditText) comments.findViewById(R.id.edtComment)).setText("Ask at the desk.");
        comments.findViewById(R.id.imgSend).performClick();
        // Sending an answer adds exactly one row.
        waitFor(() -> rows.getAdapter().getItemCount() == before + 1);
        // For example, with answers "3" the answers screen must read "4 answers".
        assertEquals((Integer.parseInt(answers) + 1) + " answers", Feed.text(comments, R.id.tvCommentCount));
        // A wait rather than an assert, because the detail screen's count may update after the
        // answers screen does.
        waitFor(() -> Feed.text(detail, R.id.tvCommentCount).equals("" + (Integer.parseInt(answers) + 1)));
        int airport = Feed.find(list, "What do you say at the airport?");
        assertEquals("" + (Integer.parseInt(answers) + 1), Feed.text(Feed.row(list, airport).itemView, R.id.tvCommentCount));

        // vote the oldest answer up, then by date it stays last and by vote it comes first
        String oldest = "Excuse me, where is gate 5?";
        answer(rows, oldest).findViewById(R.id.imgLike).performClick();
        assertEquals("+1", Feed.text(answer(rows, oldest), R.id.tvLikeCount));
        comments.findViewById(R.id.tvSort).performClick();
        Feed.pick(comments, R.id.date);
        // By date the new answer comes first, so the oldest sits at index before, the last of
        // before + 1 rows.
        waitFor(() -> Feed.text(Rows.of(rows).get(before), R.id.tvComment).equals(oldest));
        assertEquals("Sort by date", Feed.text(comments, R.id.tvSort));
        comments.findViewById(R.id.tvSort).performClick();
        Feed.pick(comments, R.id.vote);
        // By vote the +1 answer comes first, and the next line checks that its count survived the
        // reload.
        waitFor(() -> Feed.text(Rows.of(rows).get(0), R.id.tvComment).equals(oldest));
        assertEquals("+1", Feed.text(answer(rows, oldest), R.id.tvLikeCount));

        // edit, then delete the own answer: the counts go back
        answer(rows, "Ask at the desk.").findViewById(R.id.imgMenu).performClick();
        // Edit reuses the same input field and send button as a new answer.
        Feed.pick(comments, R.id.edit);
        ((EditText) comments.findViewById(R.id.edtComment)).setText("Ask at desk 5.");
        comments.findViewById(R.id.imgSend).performClick();
        waitFor(() -> answer(rows, "Ask at desk 5.") != null);
        answer(rows, "Ask at desk 5.").findViewById(R.id.imgMenu).performClick();
        Feed.pick(comments, R.id.delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
        waitFor(() -> answer(rows, "Ask at desk 5.") == null);
        // After deleting, all three screens must show the original count again.
        assertEquals(answers + " answers", Feed.text(comments, R.id.tvCommentCount));
        waitFor(() -> Feed.text(detail, R.id.tvCommentCount).equals(answers));
        assertEquals(answers, Feed.text(Feed.row(list, airport).itemView, R.id.tvCommentCount));

        // 20 more answers: pull to refresh shows a page of 20, the end of the list loads the rest
        for (int i = 0; i < 20; i++) {
            // Read before sending, because the lambda below can capture only a final local.
            int count = rows.getAdapter().getItemCount();
            ((EditText) comments.findViewById(R.id.edtComment)).setText("More " + i);
            comments.findViewById(R.id.imgSend).performClick();
            waitFor(() -> rows.getAdapter().getItemCount() == count + 1);
        }
        // Each send also adds a row, so the refresh is what reloads the list from its first page.
        comments.onRefresh();
        waitFor(() -> Feed.text(Rows.of(rows).get(0), R.id.tvComment).equals(oldest));
        // The 20 new answers plus the original ones; the test's own answer was deleted above.
        waitFor(() -> Rows.of(rows).size() == Integer.parseInt(answers) + 20);

        // Opens the hashtag list through the activity's static starter, which queues the intent
        // built on the next line.
        RelatedActivity.startActivity(main, "#travel");
        RelatedActivity related = Robolectric.buildActivity(RelatedActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("#travel", Feed.text(related, R.id.tvTitle));
        RecyclerView tagged = related.findViewById(R.id.recyclerDailyLessons);
        waitFor(() -> Feed.find(tagged, "Travel words") >= 0 && Feed.find(tagged, "Taking the train") >= 0);
        // A posting without the hashtag must not be listed.
        assertTrue(Feed.find(tagged, "Animals at the farm") < 0);
    }
}
