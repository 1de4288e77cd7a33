/*
 * Drives the translate screens under Robolectric: a vocabulary item with its note and paged
 * phrases, pasted text that falls back to the example page and is sent back to the server, and the
 * language picker that saves its choice in Pref. serverPhrases asks the app's presenter for a
 * first page of phrases and waits until the success callback delivers it. The tests use it to
 * check what the server holds before and after the screen runs.
 */
package storm.daily.english.translate;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import storm.daily.english.R;
import storm.daily.english.activity.splash.SplashActivity;
import storm.daily.english.activity.translate.ConfigTranslateActivity;
import storm.daily.english.activity.translate.TranslateActivity;
import storm.daily.english.activity.translate.TranslateContract;
import storm.daily.english.activity.translate.TranslatePresent;
import storm.daily.english.activity.translate.third.ItemPhrase;
import storm.daily.english.model.ItemSetting;
import storm.daily.english.model.server.ItemVocabulary;
import storm.daily.english.network.ItemError;
import storm.daily.english.network.phrase.ItemPhraseRequest;
import storm.daily.english.testing.AppTest;
import storm.daily.english.utils.Pref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TranslateTest extends AppTest {

    /** The first page of the server's phrases for a word (the app's own presenter). */
    private static List<ItemPhrase> serverPhrases(String word, String in, String out) {
        // The list is a holder that the anonymous callback can fill; only the first page added is
        // returned.
        final List<List<ItemPhrase>> page = new ArrayList<>();
        // onLoading and onError do nothing, so an error never fills page and never satisfies the
        // wait below.
        new TranslatePresent(new TranslateContract() {
            public void onLoading(boolean isLoading) {
            }

            public void onSuccess(boolean isReloading, List<ItemPhrase> results) {
                page.add(results);
            }

            public void onError(ItemError itemError) {
            }
        }).getListPhraseByWord(true, word, in, out);
        waitFor(() -> !page.isEmpty());
        return page.get(0);
    }

    private static String text(TranslateActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * A vocabulary item of the feed: its note in the web view, the online translation through the
     * translator entries, the server's phrases 15 at a time and the next page on scrolling down.
     */
    @Test
    public void vocabularyItemIsTranslatedWithPagedPhrases() {
        // the splash loads the settings that hold the translator entries
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash starting its next activity is the sign that it has finished loading the
        // settings.
        waitFor(() -> shadowOf(splash.get()).getNextStartedActivity() != null);
        List<ItemPhrase> more = new ArrayList<>();
        // Sixteen phrases is more than a first page of 15, so the screen has a further page to
        // load on scrolling.
        for (int i = 0; i < 16; i++) {
            ItemPhrase p = new ItemPhrase();
            p.setInputPhrase("Water sample " + i + ".");
            p.setOutputPhrase("पानी नमूना " + i);
            p.setInputHighLight("Water");
            p.setOutputHighLight("पानी");
            more.add(p);
        }
        ItemPhraseRequest request = new ItemPhraseRequest();
        request.setWord("water");
        request.setInputLanguage("en");
        request.setOutputLanguage("hi");
        request.setListPhrase(more);
        // A presenter with no view is enough to send the phrases to the server.
        new TranslatePresent(null).insertPhrase(request);
        // Each pass of the wait sends a new request, so the wait ends once the inserted rows fill
        // a whole first page of 15.
        waitFor(() -> serverPhrases("water", "en", "hi").size() == 15);

        ItemVocabulary vocabulary = new ItemVocabulary();
        vocabulary.setName("water");
        vocabulary.setNote("<p>a clear liquid</p>");
        TranslateActivity a = Robolectric.buildActivity(TranslateActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TranslateActivity.class).putExtra("ITEM_VOCABULARY", vocabulary)).setup().get();
        WebView note = a.findViewById(R.id.wvTranslated);
        assertEquals(View.VISIBLE, note.getVisibility());
        // The note is checked in the HTML that the shadow recorded from loadDataWithBaseURL, not
        // in a rendered page.
        assertTrue(shadowOf(note).getLastLoadDataWithBaseURL().data.contains("a clear liquid"));
        RecyclerView phrases = a.findViewById(R.id.recyclerTranslate);
        waitFor(() -> phrases.getAdapter().getItemCount() == 15);

        // The click waits for the translator list in the settings, because the online translation
        // goes through those entries.
        waitFor(() -> ItemSetting.getInstance(a).getListTranslate() != null);
        a.findViewById(R.id.imgSearch).performClick();
        // The output language is Hindi, so the translated word is expected in Hindi.
        waitFor(() -> text(a, R.id.tvTranslateResult).equals("पानी"));

        NestedScrollView scroll = a.findViewById(R.id.nestScroll);
        // Scrolling by the content's measured height reaches the bottom, which makes the screen
        // ask for the next page.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight());
        waitFor(() -> phrases.getAdapter().getItemCount() == 17);
    }

    /**
     * Pasted text with paste, clear and swap; when the server has no phrases for the words, they
     * are read from the example page, shown with the word in bold, and sent back to the server.
     */
    @Test
    public void pastedTextFallsBackToTheExamplePage() {
        TranslateActivity a = Robolectric.buildActivity(TranslateActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TranslateActivity.class).putExtra("ITEM_PAST_TEXT", "school")).setup().get();
        EditText input = a.findViewById(R.id.edtInput);
        assertEquals("school", input.getText().toString());
        // Clearing empties the input and brings back the paste row, which is checked next.
        a.findViewById(R.id.imgClose).performClick();
        assertEquals("", input.getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.lnlPaste).getVisibility());
        ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "my friend"));
        a.findViewById(R.id.tvPaste).performClick();
        assertEquals("my friend", input.getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.imgClose).getVisibility());

        // The server holds no phrases for these words, so the two rows awaited below come from the
        // example page.
        a.findViewById(R.id.imgSearch).performClick();
        RecyclerView phrases = a.findViewById(R.id.recyclerTranslate);
        waitFor(() -> phrases.getAdapter().getItemCount() == 2);
        // A spec of 0 is UNSPECIFIED in both directions; the layout that follows creates the
        // children, so getChildAt(0) exists.
        phrases.measure(0, 0);
        phrases.layout(0, 0, 480, 800);
        TextView row = phrases.getChildAt(0).findViewById(R.id.tvInput);
        assertEquals("This is my friend.", row.getText().toString());
        Spanned bold = (Spanned) row.getText();
        // The first StyleSpan marks the bold words, and its range must cover exactly the searched
        // text.
        StyleSpan highlight = bold.getSpans(0, bold.length(), StyleSpan.class)[0];
        assertEquals("my friend", bold.subSequence(bold.getSpanStart(highlight), bold.getSpanEnd(highlight)).toString());
        // The rows read from the example page were sent back, so the server now gives a phrase for
        // the same words and languages.
        waitFor(() -> serverPhrases("my friend", "en", "hi").size() == 1);

        // Swap exchanges the language labels, so the input becomes Hindi and the output English.
        a.findViewById(R.id.imgSwap).performClick();
        assertEquals("Hindi", text(a, R.id.tvInput));
        assertEquals("English", text(a, R.id.tvOutput));
    }

    /** The language row opens the full list; the picked language is saved and shown on return. */
    @Test
    public void chooseLanguage() {
        ActivityController<TranslateActivity> translate = Robolectric.buildActivity(TranslateActivity.class).setup();
        assertEquals("Hindi", text(translate.get(), R.id.tvOutput));
        translate.get().findViewById(R.id.lnlLanguage).performClick();
        Intent next = shadowOf(translate.get()).getNextStartedActivity();
        assertEquals(ConfigTranslateActivity.class.getName(), next.getComponent().getClassName());
        ConfigTranslateActivity config = Robolectric.buildActivity(ConfigTranslateActivity.class, next).setup().get();
        RecyclerView languages = config.findViewById(R.id.recyclerLanguage);
        // Position 3 must be Arabic, as the Pref checks below confirm.
        languages.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Runs main looper tasks that fall due within the next 600 ms, so work the click posted
        // with a delay is done before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The holder is looked up again after idling, since the list may have rebound the row.
        ImageView status = languages.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.imgStatus);
        assertEquals(R.mipmap.ic_checked, shadowOf(status.getDrawable()).getCreatedFromResId());
        assertEquals("ar", Pref.getString("PREF_TRANSLATE_CODE", ""));
        assertEquals("Arabic", Pref.getString("PREF_TRANSLATE_LANGUAGE", ""));
        config.findViewById(R.id.imgBack).performClick();
        assertTrue(config.isFinishing());
        // Pausing and resuming returns the screen to the foreground, where it must show the
        // language saved by the picker.
        translate.pause().resume();
        assertEquals("Arabic", text(translate.get(), R.id.tvOutput));
    }
}
