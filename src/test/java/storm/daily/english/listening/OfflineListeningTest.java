/*
 * Robolectric tests drive the listening lessons, the category and lesson lists, a lesson's audio,
 * transcript and quiz, the phrase topics and the translation language picker. Each test checks
 * what the screens show and which activities, services and prefs entries they leave behind. Every
 * test starts signed out through the @Before hook. The helpers read results from Robolectric
 * shadows: started and startedOf empty an activity's queue of started intents, row finds a
 * laid-out list row by its text, and lessons and lessonsPage find the lessons fragment on the main
 * screen.
 */
package storm.daily.english.listening;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import storm.daily.english.R;
import storm.daily.english.activity.MainActivity;
import storm.daily.english.activity.database.DatabaseHandler;
import storm.daily.english.activity.listening.CategoryListeningActivity;
import storm.daily.english.activity.listening.ListListeningActivity;
import storm.daily.english.activity.listening.detail.DetailListeningActivity;
import storm.daily.english.activity.login.LoginActivity;
import storm.daily.english.activity.phrase.PhraseTopicActivity;
import storm.daily.english.activity.podcast.PodcastDetailActivity;
import storm.daily.english.activity.profile.StartProfileActivity;
import storm.daily.english.activity.suggest.SuggestActivity;
import storm.daily.english.activity.translate.LanguageActivity;
import storm.daily.english.fragment.LessonsListening;
import storm.daily.english.model.ItemGroupPosting;
import storm.daily.english.model.ItemListening;
import storm.daily.english.model.ItemPodcast;
import storm.daily.english.model.ItemSetting;
import storm.daily.english.model.server.ItemUser;
import storm.daily.english.service.DownloadService;
import storm.daily.english.service.PlayService;
import storm.daily.english.testing.AppTest;
import storm.daily.english.testing.MainDatabase;
import storm.daily.english.testing.SignIn;
import storm.daily.english.utils.Constants;
import storm.daily.english.utils.Pref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Listening lessons, phrases and the translation language, against the stand-in's databases. */
@Config(qualifiers = "h2000dp")
public class OfflineListeningTest extends AppTest {

    @Before
    public void signedOut() {
        // Clears any signed-in user before each test, so the lessons header shows the login prompt
        // and the profile image leads to the login screen, as the first test asserts.
        SignIn.out();
    }

    static String text(View parent, int id) {
        // The cast is unchecked, so id must name a TextView inside parent; otherwise this throws.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static List<Intent> started(Activity activity) {
        List<Intent> list = new ArrayList<>();
        Intent next;
        // getNextStartedActivity removes each intent it returns, so this loop empties the queue,
        // and a later call sees only intents started after this one.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            list.add(next);
        }
        return list;
    }

    static Intent startedOf(Activity activity, Class<?> type) {
        // Because started empties the whole queue, intents of other classes queued before the
        // match are dropped too, so each lookup must follow its own action, as in the first test.
        for (Intent intent : started(activity)) {
            if (intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        // Fails the test when no queued intent names this class, so a call also works as an
        // assertion.
        throw new AssertionError("not started: " + type.getSimpleName());
    }

    /** The row of a list whose text view shows the text. */
    static View row(RecyclerView list, int id, String shown) {
        // Only children the RecyclerView has attached are searched, so a row outside the laid-out
        // area is not found; the class's h2000dp qualifier gives a tall screen. The loop returns
        // null when nothing matches, and tests use that as a wait condition.
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(shown)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    public static LessonsListening lessons(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Before the fragment has created its view it is skipped, so this returns null until
            // it is ready.
            if (f instanceof LessonsListening && f.getView() != null) {
                return (LessonsListening) f;
            }
        }
        return null;
    }

    /** Main screen, first page, with the phrase database downloaded by its own path. */
    static View lessonsPage(MainActivity main) {
        waitFor(() -> lessons(main) != null);
        View page = lessons(main).getView();
        // The phrase card must be present and shown before the page is returned; the first test
        // checks the phrase database's file size right after this.
        waitFor(() -> page.findViewById(R.id.fmPhrase) != null && page.findViewById(R.id.fmPhrase).isShown());
        return page;
    }

    static ItemListening lesson(String subCategory, int index) {
        // Makes sure the main database exists before querying it; index is zero-based, so
        // lesson("102", 0) is the first lesson of sub-category "102".
        MainDatabase.ensure();
        return DatabaseHandler.listListening(subCategory).get(index);
    }

    @Test
    public void lessonsHomeShowsHeaderCarouselPhraseCardAndLessons() {
        // With the phrase database deleted, the size check below can pass only if the file was
        // written again by the time the phrase card shows.
        new File(Constants.DATABASE_NAME_PHRASE).delete();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = lessonsPage(main);
        assertTrue(new File(Constants.DATABASE_NAME_PHRASE).length() >= 7467008L);
        // Opening the main screen started the language picker; this call also empties the queue,
        // so each later lookup sees only the intents its own click caused.
        startedOf(main, LanguageActivity.class);

        assertEquals(main.getString(R.string.click_here_to_login), text(page, R.id.tvFullName));
        waitFor(() -> text(page, R.id.tvLessonsCount).equals("LESSONS (4)"));
        assertFalse(Pref.getString("PREF_SUGGEST", "").isEmpty());
        RecyclerView carousel = page.findViewById(R.id.recyclerSuggest);
        waitFor(() -> carousel.getChildCount() > 0);
        // A tap on the first carousel card must start SuggestActivity with a posting group under
        // ITEM_POSTING_GROUP that holds at least one posting.
        carousel.getChildAt(0).findViewById(R.id.btnClick).performClick();
        Intent suggest = startedOf(main, SuggestActivity.class);
        assertFalse(((ItemGroupPosting) suggest.getSerializableExtra("ITEM_POSTING_GROUP")).getListPosting().isEmpty());

        page.findViewById(R.id.fmPhrase).performClick();
        startedOf(main, PhraseTopicActivity.class);
        page.findViewById(R.id.imgProfile).performClick();
        startedOf(main, LoginActivity.class);

        RecyclerView list = page.findViewById(R.id.recyclerListening);
        // The row is looked up again after the wait, because the list's child views can change
        // while it fills.
        waitFor(() -> row(list, R.id.tvName, "News of the week") != null);
        row(list, R.id.tvName, "News of the week").findViewById(R.id.btnClick).performClick();
        assertEquals(4, ((ItemPodcast) startedOf(main, PodcastDetailActivity.class)
                .getSerializableExtra("ITEM_PODCAST")).getId());
    }

    @Test
    public void channelUserOpensCategoriesAfterTheMainDatabaseArrives() {
        // Closes the shared handler, when one is open, before its file is deleted, so the test
        // starts with no main database.
        if (DatabaseHandler.databaseHandler != null) {
            DatabaseHandler.databaseHandler.close();
        }
        new File(Constants.DATABASE_NAME).delete();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no main database, the flag reads true after setup and DownloadService has been
        // started. Robolectric records that intent but does not run the service, so the test
        // builds the service from it.
        assertTrue(Pref.getBoolean("un_show_listening", false));
        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        DownloadService download = Robolectric.buildService(DownloadService.class, service).create().get();
        // The download counts as done once the service stops itself; after that the flag must turn
        // false.
        waitFor(() -> shadowOf(download).isStoppedBySelf());
        waitFor(() -> !Pref.getBoolean("un_show_listening", true));

        ItemUser channel = new ItemUser();
        channel.setId(29355L);
        // Opening the profile of this user id leads to the category list, which startedOf
        // confirms.
        StartProfileActivity.startActivity(main, channel);
        Intent next = startedOf(main, CategoryListeningActivity.class);
        CategoryListeningActivity categories = Robolectric.buildActivity(CategoryListeningActivity.class, next).setup().get();
        RecyclerView list = categories.findViewById(R.id.recyclerListening);
        waitFor(() -> row(list, R.id.tvName, "On the phone") != null);
        // The title matches the business-conversation entry, so that category is loaded first,
        // with rows such as On the phone and Meetings.
        assertEquals(text(categories.getWindow().getDecorView(), R.id.tvBusinessConversation),
                text(categories.getWindow().getDecorView(), R.id.tvTitle));
        assertTrue(row(list, R.id.tvName, "Meetings") != null);

        // Tapping the title opens the category chooser, and choosing everyday conversation reloads
        // the list with that category's rows.
        categories.findViewById(R.id.tvTitle).performClick();
        assertEquals(View.VISIBLE, categories.findViewById(R.id.lnlCategory).getVisibility());
        categories.findViewById(R.id.tvEverydayConversation).performClick();
        waitFor(() -> row(list, R.id.tvName, "Asking the way") != null);
        row(list, R.id.tvName, "Asking the way").performClick();
        Intent lessons = startedOf(categories, ListListeningActivity.class);
        // The tapped row passes its sub-category code and its name to the lesson list as the type
        // and title extras.
        assertEquals("2302", lessons.getStringExtra("type"));
        assertEquals("Asking the way", lessons.getStringExtra("title"));

        categories.findViewById(R.id.imgBack).performClick();
        assertTrue(categories.isFinishing());
    }

    @Test
    public void lessonListShowsScoresAndTakesTheReturnedLesson() {
        MainDatabase.ensure();
        // Saved quiz counts are keyed by listening id, as the quiz test below shows; these give
        // lesson 2 one correct answer and one wrong answer.
        Pref.putInt("PREF_QUIZ_CORRECT2", 1);
        Pref.putInt("PREF_QUIZ_WRONG2", 1);
        ListListeningActivity screen = Robolectric.buildActivity(ListListeningActivity.class,
                new Intent().putExtra("title", "Greetings").putExtra("type", "101")).setup().get();
        assertEquals("Greetings", text(screen.getWindow().getDecorView(), R.id.tvTitle));
        RecyclerView list = screen.findViewById(R.id.recyclerListening);
        waitFor(() -> list.getChildCount() == 2);
        View bye = row(list, R.id.tvName, "Saying goodbye");
        assertEquals(View.VISIBLE, bye.findViewById(R.id.lnlResultTest).getVisibility());
        // One correct and one wrong answer show as 2.5 stars on the Saying goodbye row, so that
        // row is lesson 2; Saying hello has no saved counts and hides its result block.
        assertEquals(2.5f, ((RatingBar) bye.findViewById(R.id.ratingBar)).getRating(), 0.01f);
        View hello = row(list, R.id.tvName, "Saying hello");
        assertEquals(View.GONE, hello.findViewById(R.id.lnlResultTest).getVisibility());

        hello.performClick();
        Intent open = startedOf(screen, DetailListeningActivity.class);
        ItemListening item = (ItemListening) open.getSerializableExtra("PREF_ITEM_LISTENING");
        assertEquals("Saying hello", item.getName());
        item.setResult(5);
        // Simulates the detail screen returning the lesson under ITEM_LISTENING, while it was sent
        // under PREF_ITEM_LISTENING. The list puts it in place of its row, and the result of 5
        // shows as a rating of 1.
        shadowOf(screen).receiveResult(open, Activity.RESULT_OK, new Intent().putExtra("ITEM_LISTENING", item));
        waitFor(() -> ((RatingBar) row(list, R.id.tvName, "Saying hello").findViewById(R.id.ratingBar)).getRating() == 1f);
    }

    @Test
    public void lessonPlaysItsAudioAndShowsTheTranscript() {
        // Every media source reports a 30000 ms duration, so the shadow player can prepare and
        // play the lesson audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        ItemListening item = lesson("102", 0);
        // The audio is cached in the files directory under the listening id; deleting it means the
        // play tap must fetch it, and the length check after playing confirms that.
        new File(RuntimeEnvironment.getApplication().getFilesDir(), item.getListeningId() + "").delete();
        loadSettings();
        ActivityController<DetailListeningActivity> controller = Robolectric.buildActivity(DetailListeningActivity.class,
                new Intent().putExtra("PREF_ITEM_LISTENING", item)).setup();
        DetailListeningActivity detail = controller.get();
        View root = detail.getWindow().getDecorView();
        assertEquals("Buying apples", text(root, R.id.tvTitle));
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.viewPager)).getAdapter().getCount());
        // The transcript goes into the WebView through loadDataWithBaseURL, and the shadow returns
        // the last data loaded.
        String transcript = shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(transcript, transcript.contains("Clerk") && transcript.contains("apples,"));
        Pref.putString("PREF_TRANSLATE_CODE", "vi");
        waitFor(() -> !ItemSetting.getInstance(detail).getListTranslate().isEmpty());
        WebView web = detail.findViewById(R.id.webview);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://you?");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Window dialog = ShadowDialog.getLatestDialog().getWindow();
        assertEquals("you", ((TextView) dialog.findViewById(R.id.txtdown)).getText().toString());
        assertEquals("bạn", ((TextView) dialog.findViewById(R.id.tvQuestion)).getText().toString());

        detail.findViewById(R.id.imgPlay).performClick();
        Intent play = null;
        long end = System.currentTimeMillis() + 15000;
        // Each pass calls waitFor with a condition that already holds, then checks for a started
        // service. After 15000 ms without one, play stays null and the lines after it fail.
        while (play == null && System.currentTimeMillis() < end) {
            waitFor(() -> true);
            play = shadowOf(detail).getNextStartedService();
        }
        assertTrue(new File(detail.getFilesDir(), item.getListeningId() + "").length() > 0);
        // The service is built from the captured intent and given one start command, after which
        // its static player must be playing.
        PlayService service = Robolectric.buildService(PlayService.class, play).create().startCommand(0, 1).get();
        assertTrue(PlayService.mediaPlayer.isPlaying());
        // With a 30 s track the remaining time stays under a minute, so the label starts with "-
        // 00 : ".
        waitFor(() -> text(root, R.id.tvRemain).startsWith("- 00 : "));

        // A SEEK_TO extra of 20 moves playback, and the elapsed label must then read "00 : 20".
        service.onStartCommand(new Intent().putExtra("SEEK_TO", 20), 0, 2);
        waitFor(() -> text(root, R.id.tvTimeSpend).equals("00 : 20"));
        // Destroying the screen starts more service intents; each one is passed to the service by
        // hand, and after the last one the static player must be null.
        controller.destroy();
        Intent stop;
        while ((stop = shadowOf(detail).getNextStartedService()) != null) {
            service.onStartCommand(stop, 0, 3);
        }
        assertTrue(PlayService.mediaPlayer == null);
    }

    @Test
    public void quizChecksAnswersAndKeepsTheBestScore() {
        ItemListening item = lesson("101", 0);
        // Recreated by the system, as when the phone turns: the pages keep their lesson.
        DetailListeningActivity detail = Robolectric.buildActivity(DetailListeningActivity.class,
                new Intent().putExtra("PREF_ITEM_LISTENING", item)).setup().recreate().get();
        // After the recreation the WebView must still show the lesson's own content.
        String transcript = shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(transcript, transcript.contains(item.getContent()));
        View quiz = null;
        // The quiz page is the fragment whose view holds recyclerQuestion; if several match, the
        // last one wins, and if none matches quiz stays null.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(R.id.recyclerQuestion) != null) {
                quiz = f.getView();
            }
        }
        View page = quiz;
        RecyclerView answers = page.findViewById(R.id.recyclerQuestion);
        assertEquals("How is Tom?", text(page, R.id.tvQuestion));
        assertEquals("1/2", text(page, R.id.tvCurrent));
        // The counter shows question 1 of 2, and submit stays disabled until an answer is chosen.
        assertFalse(page.findViewById(R.id.tvSubmit).isEnabled());
        waitFor(() -> row(answers, R.id.tvTitle, "Fine") != null);
        // This answer is right, so submitting counts one correct answer and turns the button into
        // Next >>.
        row(answers, R.id.tvTitle, "Fine").performClick();
        page.findViewById(R.id.tvSubmit).performClick();
        assertEquals(":1", text(page, R.id.tvCorrect));
        assertEquals("Next >>", text(page, R.id.tvSubmit));
        page.findViewById(R.id.tvSubmit).performClick();
        assertEquals("Who speaks first?", text(page, R.id.tvQuestion));
        waitFor(() -> row(answers, R.id.tvTitle, "Tom") != null);
        // This answer to the second and last question is wrong, so the wrong count becomes 1 and
        // the button offers Retake.
        row(answers, R.id.tvTitle, "Tom").performClick();
        page.findViewById(R.id.tvSubmit).performClick();
        assertEquals(":1", text(page, R.id.tvWrong));
        assertEquals("Retake", text(page, R.id.tvSubmit));
        // The finished attempt is saved under prefs keys built from the listening id: one correct,
        // one wrong.
        assertEquals(1, Pref.getInt("PREF_QUIZ_CORRECT" + item.getListeningId(), 0));
        assertEquals(1, Pref.getInt("PREF_QUIZ_WRONG" + item.getListeningId(), 0));

        // Retake starts again at the first question with the correct count back at 0.
        page.findViewById(R.id.tvSubmit).performClick();
        assertEquals("How is Tom?", text(page, R.id.tvQuestion));
        assertEquals(":0", text(page, R.id.tvCorrect));
    }

    @Test
    public void phrasesOpenInTheChosenLanguageAndRememberThePosition() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Records each player as it is created and sets EMULATE, so calls made in a wrong state
        // behave as on a real player instead of being silently accepted.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            players.add(player);
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        });
        Pref.putString("PREF_TRANSLATE_CODE", "vi");
        // When this test runs without the phrase file at its expected size, opening the main
        // screen fetches it.
        if (new File(Constants.DATABASE_NAME_PHRASE).length() < 7467008L) {
            lessonsPage(Robolectric.buildActivity(MainActivity.class).setup().get());
        }
        PhraseTopicActivity topics = Robolectric.buildActivity(PhraseTopicActivity.class).setup().get();
        RecyclerView list = topics.findViewById(R.id.recyclerTopic);
        // Three topics show; the first has 3 phrases, and tapping it starts an activity whose
        // group holds those 3 postings.
        waitFor(() -> list.getChildCount() == 3);
        View greetings = list.getChildAt(0);
        assertEquals("3", text(greetings, R.id.tvNumber));
        greetings.performClick();
        // A one-element array lets the lambda store the intent it finds.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(topics).getNextStartedActivity()) != null);
        ItemGroupPosting group = (ItemGroupPosting) next[0].getSerializableExtra("ITEM_POSTING_GROUP");
        assertEquals(3, group.getListPosting().size());

        ActivityController<SuggestActivity> controller = Robolectric.buildActivity(SuggestActivity.class, next[0]).setup();
        SuggestActivity phrases = controller.get();
        ViewPager pager = phrases.findViewById(R.id.viewpagerSuggest);
        waitFor(() -> pager.getChildCount() > 0);
        // instantiateItem returns the fragment the adapter already holds for page 0, so its view
        // is the one on screen.
        View first = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        assertEquals("Good morning!", text(first, R.id.tvName));
        // With the "vi" code saved above, the explanation line shows the phrase in that language.
        assertEquals("Chào buổi sáng!", text(first, R.id.tvExplain));
        // The sound plays on a tap, and again after the screen was paused and resumed (before M,
        // as Robolectric's player has no PlaybackParams).
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        first.findViewById(R.id.imgSound).performClick();
        waitFor(() -> players.stream().anyMatch(MediaPlayer::isPlaying));
        // The playing player is kept so the check after pause and resume looks at that same
        // instance.
        MediaPlayer sound = players.stream().filter(MediaPlayer::isPlaying).findFirst().get();
        controller.pause().resume();
        first.findViewById(R.id.imgSound).performClick();
        assertTrue(sound.isPlaying());
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        pager.setCurrentItem(1);
        // Moving to page index 1 saves position 2 under the group's key; on the next visit,
        // Continue opens page index 1 again.
        waitFor(() -> Pref.getInt("PREF_LESSONS_POSITION_LEARNED_" + group.getId(), 0) == 2);

        // Back to the topics and the same group again: the question comes, Continue goes to the saved page.
        phrases.finish();
        // The topic screen is still alive, so its first row can be tapped again.
        greetings.performClick();
        waitFor(() -> (next[0] = shadowOf(topics).getNextStartedActivity()) != null);
        SuggestActivity again = Robolectric.buildActivity(SuggestActivity.class, next[0]).setup().get();
        // Opening a group with a saved position shows a dialog asking to continue, with the
        // group's name in quotes.
        Dialog question = ShadowDialog.getLatestDialog();
        assertEquals("Continue learning \"" + group.getName() + "\"", text(question.getWindow().getDecorView(), R.id.txtdown));
        question.findViewById(R.id.btnOK).performClick();
        assertEquals(1, ((ViewPager) again.findViewById(R.id.viewpagerSuggest)).getCurrentItem());
    }

    @Test
    public void languageChoiceIsSavedAndChecked() {
        // With an empty code the picker shows no back arrow, and a back press does not close it.
        Pref.putString("PREF_TRANSLATE_CODE", "");
        ActivityController<LanguageActivity> controller = Robolectric.buildActivity(LanguageActivity.class).setup();
        LanguageActivity picker = controller.get();
        assertEquals(View.INVISIBLE, picker.findViewById(R.id.imgBack).getVisibility());
        picker.onBackPressed();
        assertFalse(picker.isFinishing());
        RecyclerView list = picker.findViewById(R.id.recyclerLanguage);
        assertEquals(31, list.getAdapter().getItemCount());
        waitFor(() -> list.getChildCount() > 0);
        View first = list.getChildAt(0);
        String name = text(first, R.id.tvTitle);
        // Picking a language saves its shown name and a non-empty code, then closes the picker.
        first.performClick();
        assertTrue(picker.isFinishing());
        assertEquals(name, Pref.getString("PREF_TRANSLATE_LANGUAGE", ""));
        String code = Pref.getString("PREF_TRANSLATE_CODE", "");
        assertFalse(code.isEmpty());

        LanguageActivity again = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        // Once a code is saved, the back arrow shows and the first row, the one picked above,
        // carries the checked icon.
        assertEquals(View.VISIBLE, again.findViewById(R.id.imgBack).getVisibility());
        RecyclerView list2 = again.findViewById(R.id.recyclerLanguage);
        waitFor(() -> list2.getChildCount() > 0);
        assertEquals(R.mipmap.ic_checked, shadowOf(((android.widget.ImageView) list2.getChildAt(0)
                .findViewById(R.id.imgStatus)).getDrawable()).getCreatedFromResId());
    }
}
