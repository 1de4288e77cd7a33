/*
 * Exercises the card learning screens end to end under Robolectric, against the main database. It
 * covers the group list, the lesson pager, the flash card stack, the word game with its result
 * screen and stored counts, wrong letter tiles, and the picture quiz. Each test builds the real
 * activity from the intent the app itself sends, then taps views. It lets the main looper run for
 * set times so delayed steps take place, and reads the next started intent to see where the app
 * went. Static helpers find and answer game pages, tap labelled rows, and look up sub-topics and
 * favourites in the database.
 */
package storm.daily.english.cards;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.like.LikeButton;
import com.yuyakaido.android.cardstackview.CardStackView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import storm.daily.english.R;
import storm.daily.english.activity.MainActivity;
import storm.daily.english.activity.database.DatabaseHandler;
import storm.daily.english.activity.detail.DetailActivity;
import storm.daily.english.activity.game.Game4AnswerActivity;
import storm.daily.english.activity.game.GameActivity;
import storm.daily.english.activity.game.WriteImageFragment;
import storm.daily.english.activity.lesson.GroupActivity;
import storm.daily.english.activity.lesson.LessonActivity;
import storm.daily.english.activity.result.ResultActivity;
import storm.daily.english.adapter.ViewPagerGameAdapter;
import storm.daily.english.model.ItemCard;
import storm.daily.english.model.ItemSubTopic;
import storm.daily.english.testing.AppTest;
import storm.daily.english.testing.MainDatabase;
import storm.daily.english.utils.Pref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CardsTest extends AppTest {

    @Before
    public void mainDatabase() {
        // Runs before every test. The counts asserted below, such as four groups, six Animals
        // cards and two favourites, depend on this database's content.
        MainDatabase.ensure();
    }

    /** More → "Card" opens the card groups: header with the favourite count, one row per sub-topic. */
    @Test
    public void cardGroups() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The settings button opens a popup list. Its items are matched by their text, and each
        // one reading "Card" is clicked.
        main.findViewById(R.id.lnlSetting).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if ("Card".equals(menu.getAdapter().getItem(i).toString())) {
                menu.performItemClick(null, i, i);
            }
        }
        Intent next;
        // Started intents are read in order until the group screen's intent turns up. Any other
        // screens the main activity started are skipped.
        do {
            next = shadowOf(main).getNextStartedActivity();
        } while (!next.getComponent().getClassName().equals(GroupActivity.class.getName()));

        GroupActivity groups = Robolectric.buildActivity(GroupActivity.class, next).setup().get();
        RecyclerView list = groups.findViewById(R.id.recyclerGroup);
        TextView favorites = groups.findViewById(R.id.tvFavoriteCount);
        // The list and the favourites header fill asynchronously. The wait holds until four rows
        // exist and the header is shown.
        waitFor(() -> list.getAdapter().getItemCount() == 4 && favorites.isShown());
        assertEquals("2 vocabulary", favorites.getText().toString());
        groups.findViewById(R.id.btnFavoriteClick).performClick();
        Intent favorite = shadowOf(groups).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), favorite.getComponent().getClassName());
        assertEquals(2, ((ItemSubTopic) favorite.getSerializableExtra("ITEM_GROUP")).getItemCardList().size());
        // Measuring and laying out the list by hand creates the row views, so position 1 has a
        // view holder to click.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Animals", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        row.performClick();
        Intent lesson = shadowOf(groups).getNextStartedActivity();
        assertEquals(LessonActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals(6, ((ItemSubTopic) lesson.getSerializableExtra("ITEM_GROUP")).getItemCardList().size());
    }

    /** The lesson pager: "OVERVIEWS" opens the flash cards, each "LESSON" page the game, the header the picture quiz. */
    @Test
    public void lessonPager() {
        LessonActivity lesson = Robolectric.buildActivity(LessonActivity.class, group("Animals")).setup().get();
        ViewPager pager = lesson.findViewById(R.id.viewPager);
        // Waits until every page is a child view of the pager. Both pages can then be found by
        // their label.
        waitFor(() -> pager.getChildCount() == pager.getAdapter().getCount());
        assertEquals(2, pager.getAdapter().getCount());
        View lessonPage = page(pager, "LESSON");
        // With a single LESSON page, its title reads "1/1" and its content lists all six Animals
        // card names in order.
        assertEquals("1/1", ((TextView) lessonPage.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals("cat, dog, bird, fish, horse, cow",
                ((TextView) lessonPage.findViewById(R.id.contentTextView)).getText().toString());
        assertEquals(View.GONE, lessonPage.findViewById(R.id.ratingBar).getVisibility());

        // Each click below is followed by reading the next started intent, so each target screen
        // is checked in turn.
        page(pager, "OVERVIEWS").findViewById(R.id.btnStart).performClick();
        assertEquals(DetailActivity.class.getName(), shadowOf(lesson).getNextStartedActivity().getComponent().getClassName());
        lessonPage.findViewById(R.id.btnStart).performClick();
        Intent game = shadowOf(lesson).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(6, ((ItemSubTopic) game.getSerializableExtra("ITEM_GROUP")).getItemCardList().size());
        lesson.findViewById(R.id.imgHeader).performClick();
        Intent quiz = shadowOf(lesson).getNextStartedActivity();
        assertEquals(Game4AnswerActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals("Animals", ((ItemSubTopic) quiz.getSerializableExtra("ITEM_GROUP")).getName());
    }

    /** Flash cards: word and pronunciation, like = favourite in the database, next/previous with speech, then the result. */
    @Test
    public void flashCards() {
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                group("Animals").setClass(RuntimeEnvironment.getApplication(), DetailActivity.class)).setup().get();
        CardStackView stack = detail.findViewById(R.id.activity_main_card_stack_view);
        // Fifty milliseconds of looper time let the card stack finish its first layout before the
        // top card is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        String first = shown(stack);
        assertTrue(((TextView) stack.getTopView().findViewById(R.id.tvPronounce)).getText().toString().startsWith("/"));
        ImageView picture = stack.getTopView().findViewById(R.id.imgImage);
        // Glide loads the picture asynchronously, so the size is checked only once the drawable is
        // a bitmap drawable.
        waitFor(() -> picture.getDrawable() instanceof GlideBitmapDrawable);
        assertTrue(picture.getWidth() > 0 && picture.getHeight() > 0);

        LikeButton like = detail.findViewById(R.id.btnFavorite);
        boolean liked = like.isLiked();
        // favorites() re-reads the database after each click. So the first card's name must appear
        // or disappear, then return to how it was.
        like.performClick();
        assertEquals(!liked, favorites().contains(first));
        like.performClick();
        assertEquals(liked, favorites().contains(first));

        // One second of looper time lets the swipe finish. The new top card's word must then be
        // the last text spoken.
        detail.findViewById(R.id.imgNext).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String second = shown(stack);
        assertEquals(second, ShadowTextToSpeech.getLastTextToSpeechInstance() == null ? null
                : shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        detail.findViewById(R.id.imgPrevious).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(first, shown(stack));
        // From the first card, six next presses walk the six Animals cards. Presses one to five
        // leave cards two to six on top, and the sixth swipes the last card away.
        for (int i = 0; i < 6; i++) {
            detail.findViewById(R.id.imgNext).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Done only once the last card is swiped away, not while it is on top.
            assertEquals(i == 5, Pref.getBoolean("PREF_DONE_FLASHCARD1", false));
        }
        Intent result = shadowOf(detail).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        ResultActivity shown = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
        // Finishing the flash cards gives a five star result with the correct count line hidden.
        assertEquals(5f, ((RatingBar) shown.findViewById(R.id.ratingBar)).getRating(), 0f);
        assertEquals(View.GONE, shown.findViewById(R.id.tvCorrect).getVisibility());
    }

    /** Word game: four tasks per word, spelt with letter tiles or picked by picture; counts stored, then the result. */
    @Test
    public void wordGame() {
        Intent intent = group("Family").setClass(RuntimeEnvironment.getApplication(), GameActivity.class);
        GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        ProgressBar progress = game.findViewById(R.id.progressBar);
        // With four tasks per word, a maximum of 8 means this Family round covers two words.
        assertEquals(8, progress.getMax());
        for (int i = 0; i < 8; i++) {
            answer(game);
        }
        Intent result = shadowOf(game).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        ResultActivity shown = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
        assertEquals("Correct: 8", ((TextView) shown.findViewById(R.id.tvCorrect)).getText().toString());
        assertEquals("InCorrect: 0", ((TextView) shown.findViewById(R.id.tvInCorrect)).getText().toString());
        assertEquals(5f, ((RatingBar) shown.findViewById(R.id.ratingBar)).getRating(), 0f);
        // After eight right answers, each card returned by this query has a stored correct count
        // of 4, one per task.
        for (ItemCard card : DatabaseHandler.getCardList(3, false)) {
            assertEquals(4, card.getCorrectCountInDB());
        }

        // Play again: one more right answer keeps the stored counts (it used to write 1 over 4).
        shown.findViewById(R.id.btnPlayAgain).performClick();
        Intent again = shadowOf(shown).getNextStartedActivity();
        // Only one task of the new round is answered here, yet the stored counts must stay at 4.
        answer(Robolectric.buildActivity(GameActivity.class, again).setup().get());
        for (ItemCard card : DatabaseHandler.getCardList(3, false)) {
            assertEquals(4, card.getCorrectCountInDB());
        }

        // A round recreated with all its pages alive shows each page's card and goes on to the result.
        ActivityController<GameActivity> round = Robolectric.buildActivity(GameActivity.class, intent).setup();
        answer(round.get());
        answer(round.get());
        // recreate() destroys and rebuilds the activity with its saved state, so the remaining
        // answers go to restored pages. The loop starts at 2 because two tasks are already
        // answered.
        round.recreate();
        for (int i = 2; i < 8; i++) {
            answer(round.get());
        }
        assertEquals(ResultActivity.class.getName(), shadowOf(round.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Wrong tiles tapped again after the last miss move on by one page only. */
    @Test
    public void wrongTiles() {
        Intent intent = group("Family").setClass(RuntimeEnvironment.getApplication(), GameActivity.class);
        GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        ViewPager pager = game.findViewById(R.id.viewPager);
        ViewPagerGameAdapter pages = (ViewPagerGameAdapter) pager.getAdapter();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Pages are answered until the current one is a letter tile page, so the taps below hit a
        // spelling task.
        while (!(pages.getItem(pager.getCurrentItem()) instanceof WriteImageFragment)) {
            answer(game);
        }
        int at = pager.getCurrentItem();
        RecyclerView letters = pages.getItem(at).getView().findViewById(R.id.recyclerLetter);
        // Five wrong taps in a row. The pager must end exactly one page ahead, with no result
        // screen started.
        for (int i = 0; i < 5; i++) {
            tap(letters, R.id.tvLetter, "r"); // ends "mother" and "brother", starts neither
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(at + 1, pager.getCurrentItem());
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    /** Picture quiz: the word is spoken, one right picture of four; a streak of three earns the big praise. */
    @Test
    public void pictureQuiz() {
        loadSettings();
        Intent intent = group("Animals").setClass(RuntimeEnvironment.getApplication(), Game4AnswerActivity.class);
        Game4AnswerActivity quiz = Robolectric.buildActivity(Game4AnswerActivity.class, intent).setup().get();
        TextView name = quiz.findViewById(R.id.tvCardName);
        RecyclerView pictures = quiz.findViewById(R.id.recyclerGame);
        List<String> asked = new ArrayList<>();
        // Three rounds: each spoken word must match the shown name and differ from earlier ones,
        // and the picture with that label is tapped.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            String word = name.getText().toString().toLowerCase();
            assertEquals(word, shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
            assertEquals(4, pictures.getChildCount());
            assertTrue(!asked.contains(word));
            asked.add(word);
            tap(pictures, R.id.tvCardName, word);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        // Three right answers in a row make the quiz write one of two sound files to the cache
        // directory. The wait holds until either file exists.
        waitFor(() -> new File(cache, "game_sound_fantasitic").exists() || new File(cache, "game_sound_youareawsome").exists());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A picture whose label differs from the asked word is tapped once, and its label must
        // still be shown afterwards.
        for (int i = 0; i < pictures.getChildCount(); i++) {
            TextView label = pictures.getChildAt(i).findViewById(R.id.tvCardName);
            if (!label.getText().toString().equalsIgnoreCase(name.getText().toString())) {
                pictures.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertTrue(label.isShown());
                return;
            }
        }
    }

    /** Answers the game's current page: letters in order (one wrong tile first) or the right picture. */
    static void answer(GameActivity game) {
        // One second first lets the page change from the previous answer settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewPager pager = game.findViewById(R.id.viewPager);
        Fragment page = null;
        // The current page is a fragment visible to the user whose view sits directly in the
        // pager. If several match, the last one found wins.
        for (Fragment shown : game.getSupportFragmentManager().getFragments()) {
            if (shown.getUserVisibleHint() && shown.getView() != null && shown.getView().getParent() == pager) {
                page = shown;
            }
        }
        String text = ((TextView) page.getView().findViewById(R.id.tvCardName)).getText().toString();
        String word = null;
        // A page shows either the word itself or text containing a card's usage. Each listed card
        // is checked both ways to recover the word to answer.
        for (ItemCard card : DatabaseHandler.getCardList(3, false)) {
            if (text.equals(card.getCardName()) || text.contains(card.getUsage())) {
                word = card.getCardName();
            }
        }
        if (page instanceof WriteImageFragment) {
            RecyclerView letters = page.getView().findViewById(R.id.recyclerLetter);
            // The word's last letter is tapped first as the one wrong tile. For "mother" that is
            // "r", which is not its first letter. The edit field must still read the whole word
            // after the letters are tapped in order.
            tap(letters, R.id.tvLetter, word.substring(word.length() - 1));
            for (char c : word.toCharArray()) {
                tap(letters, R.id.tvLetter, String.valueOf(c));
            }
            assertEquals(word, ((TextView) page.getView().findViewById(R.id.edtCardName)).getText().toString());
        } else {
            tap(page.getView().findViewById(R.id.recyclerGame), R.id.tvCardName, word);
        }
        // Two seconds let the game record the answer and move to the next page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static void tap(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(id);
            // A letter tile must also be shown, so a tile that reads the same letter but is not
            // shown is skipped. Picture labels match whether shown or not.
            if (text.equals(label.getText().toString()) && (id == R.id.tvCardName || label.isShown())) {
                list.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // No matching child fails the test, and the message names the text that was looked for.
        throw new AssertionError(text);
    }

    static String shown(CardStackView stack) {
        // Lowercased, which the comparisons with spoken text and favourite names depend on.
        return ((TextView) stack.getTopView().findViewById(R.id.tvCardName)).getText().toString().toLowerCase();
    }

    static List<String> favorites() {
        List<String> names = new ArrayList<>();
        // Read fresh on every call, so a like click shows up at once.
        for (ItemCard card : DatabaseHandler.getCardList(1, true)) {
            names.add(card.getCardName());
        }
        return names;
    }

    /** The Intent GroupFragment makes for a tapped sub-topic (read from the main database). */
    static Intent group(String name) {
        // Matches the sub-topic by exact name and puts it in the ITEM_GROUP extra. Callers add the
        // target class with setClass.
        for (ItemSubTopic group : DatabaseHandler.getListSubTopic()) {
            if (group.getName().equals(name)) {
                return new Intent().putExtra("ITEM_GROUP", group);
            }
        }
        throw new AssertionError(name);
    }

    static View page(ViewPager pager, String label) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Only lesson pages have a tvLesson label. Other children give null and are skipped.
            TextView tvLesson = pager.getChildAt(i).findViewById(R.id.tvLesson);
            if (tvLesson != null && label.equals(tvLesson.getText().toString())) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError(label);
    }
}
