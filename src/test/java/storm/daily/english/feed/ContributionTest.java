/*
 * Tests the screen for contributing a posting. In the first test, a signed-in user adds a word
 * through its dialog, is refused a blank name, and edits the word's row. The posting is then sent
 * and found in the main feed with the edited word. The second test checks that cancelling a
 * question's edit leaves its saved answers and right answer as they were. The word helper fills
 * and submits the latest dialog, and the answers helper waits for that dialog's answer rows.
 */
package storm.daily.english.feed;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import storm.daily.english.R;
import storm.daily.english.activity.contribution.ContributionActivity;
import storm.daily.english.testing.AppTest;
import storm.daily.english.testing.SignIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Contributing a posting, with its entries edited through their dialogs. */
public class ContributionTest extends AppTest {

    @After
    public void signOut() {
        // Runs after each test, so a sign-in made in one test does not carry into the next.
        SignIn.out();
    }

    static void word(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtName)).setText(name);
        // Every field except the name gets the name wrapped in slashes, so "fork" gives "/fork/".
        for (int field : new int[]{R.id.edtPronunciation, R.id.edtAudio, R.id.edtNote, R.id.edtImage}) {
            ((EditText) dialog.findViewById(field)).setText("/" + name + "/");
        }
        dialog.findViewById(R.id.btnSubmit).performClick();
        // The condition is already true, so this call serves only to let pending work from the
        // submit run.
        waitFor(() -> true);
    }

    @Test
    public void contributionKeepsAnEditedWordAndIsPosted() {
        SignIn.as("anna@standin.example", "anna1234");
        ContributionActivity contribution = Robolectric.buildActivity(ContributionActivity.class).setup().get();
        ((EditText) contribution.findViewById(R.id.edtTitle)).setText("Kitchen words");
        ((EditText) contribution.findViewById(R.id.edtPhoto)).setText("http://media.app.example/kitchen.png");
        // The action button's label follows the selected type. "ADD VOCABULARY" shows the word
        // type is ready.
        waitFor(() -> Feed.text(contribution, R.id.tvActionMore).equals("ADD VOCABULARY"));
        contribution.findViewById(R.id.tvActionMore).performClick();
        // A name of only spaces is refused with a toast naming the field, and no row is added.
        word("   ");
        assertEquals("edtName is empty", ShadowToast.getTextOfLatestToast());
        word("spoon");
        RecyclerView rows = contribution.findViewById(R.id.recyclerData);
        waitFor(() -> rows.getChildCount() == 1);
        // Tapping the row's text reopens the word dialog for that entry. Submitting "fork" must
        // replace the row rather than add one, so the text then starts with "fork" and a newline.
        rows.getChildAt(0).findViewById(R.id.tvText).performClick();
        word("fork");
        waitFor(() -> Feed.text(rows.getChildAt(0), R.id.tvText).startsWith("fork\n"));

        contribution.findViewById(R.id.btnSubmit).performClick();
        // Success appears in a new dialog. The wait checks that the dialog has its question view
        // before reading its text.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvQuestion) != null
                && "Insert success".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvQuestion)).getText().toString()));

        // A fresh main screen's feed is opened to confirm that the posting was stored with the
        // edited word.
        RecyclerView list = Feed.open();
        RecyclerView words = Feed.row(list, Feed.find(list, "Kitchen words")).itemView.findViewById(R.id.recyclerVocabulary);
        waitFor(() -> words.getChildCount() == 1);
        assertEquals("fork", Feed.text(words.getChildAt(0), R.id.tvName));
    }

    @Test
    public void cancelledQuestionEditLeavesTheAnswers() {
        ContributionActivity contribution = Robolectric.buildActivity(ContributionActivity.class).setup().get();
        ((Spinner) contribution.findViewById(R.id.spinnerType)).setSelection(1);
        // Selecting type 1 switches the screen to questions, which the "ADD QUESTION" label
        // confirms.
        waitFor(() -> Feed.text(contribution, R.id.tvActionMore).equals("ADD QUESTION"));
        contribution.findViewById(R.id.tvActionMore).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edtQuestion)).setText("Where is the spoon?");
        // The second answer is marked right before either answer's text is typed.
        answers().getChildAt(1).findViewById(R.id.checkbox).performClick();
        ((EditText) answers().getChildAt(0).findViewById(R.id.edtAnswer)).setText("In the box");
        ((EditText) answers().getChildAt(1).findViewById(R.id.edtAnswer)).setText("On the table");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        RecyclerView rows = contribution.findViewById(R.id.recyclerData);
        waitFor(() -> rows.getChildCount() == 1);

        // Reopening the question starts an edit. The first answer's text and its right mark are
        // changed, then the dialog is cancelled.
        rows.getChildAt(0).findViewById(R.id.tvAnswer).performClick();
        waitFor(() -> answers().getChildCount() == 2);
        ((EditText) answers().getChildAt(0).findViewById(R.id.edtAnswer)).setText("Under the cup");
        answers().getChildAt(0).findViewById(R.id.checkbox).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        rows.getChildAt(0).findViewById(R.id.tvAnswer).performClick();
        waitFor(() -> answers().getChildCount() == 2);
        // After the cancel, the saved first answer and the second answer's right mark must be
        // back, so changes made in the dialog do not reach the entry.
        assertEquals("In the box", ((EditText) answers().getChildAt(0).findViewById(R.id.edtAnswer)).getText().toString());
        assertTrue(((CheckBox) answers().getChildAt(1).findViewById(R.id.checkbox)).isChecked());
    }

    static RecyclerView answers() {
        // Takes the most recent dialog's answer list and waits until its rows exist, so callers
        // can index them.
        RecyclerView answers = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerAnswer);
        waitFor(() -> answers.getChildCount() > 0);
        return answers;
    }
}
