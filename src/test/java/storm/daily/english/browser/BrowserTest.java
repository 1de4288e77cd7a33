/*
 * Drives the in-app web page screen under Robolectric. A helper builds the activity from an intent
 * carrying a title, a URL and, optionally, a posting. The test first checks the loaded URL, the
 * JavaScript setting and the title. It then plays the page and chrome callbacks to check the
 * progress bar, and follows the comment count to the comment screen. Finally it checks fullscreen
 * video and back handling, and that a store link is handed to another activity while the browser
 * finishes.
 */
package storm.daily.english.browser;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import storm.daily.english.R;
import storm.daily.english.activity.comment.CommentActivity;
import storm.daily.english.activity.webview.ActivityWebview;
import storm.daily.english.model.ItemPosting;
import storm.daily.english.testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BrowserTest extends AppTest {

    /**
     * The posting extra is added only when one is given, so the store link case runs the screen
     * without a posting.
     */
    private static ActivityWebview browser(String url, ItemPosting posting) {
        Intent intent = new Intent().putExtra("TITLE", "Ten polite phrases").putExtra("URL", url);
        if (posting != null) {
            intent.putExtra("ITEM_POSTING", posting);
        }
        // setup() takes the activity through create, start and resume, so the web view has already
        // been asked to load the URL.
        return Robolectric.buildActivity(ActivityWebview.class, intent).setup().get();
    }

    @Test
    public void inAppBrowser() {
        ItemPosting posting = new ItemPosting();
        posting.setId(6);
        posting.setCommentCount(3);
        ActivityWebview browser = browser("https://pages.app.example/polite-phrases.html", posting);
        WebView web = (WebView) browser.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("https://pages.app.example/polite-phrases.html", shadow.getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals("Ten polite phrases", ((TextView) browser.findViewById(R.id.tvTitle)).getText().toString());

        // The shadow returns the clients the activity installed. Calling them directly plays the
        // page lifecycle without any network.
        shadow.getWebViewClient().onPageStarted(web, "https://pages.app.example/polite-phrases.html", null);
        View progress = browser.findViewById(R.id.progressBar);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // A progress of 100 is the finished value, and it must hide the bar.
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, progress.getVisibility());

        TextView comments = (TextView) browser.findViewById(R.id.tvCommentCount);
        assertEquals("3", comments.getText().toString());
        comments.performClick();
        // This reads the oldest started intent not yet read, here the one from the comment count
        // click.
        Intent opened = shadowOf(browser).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(6, ((ItemPosting) opened.getSerializableExtra("ITEM_POSTING")).getId());

        // Fullscreen video hides the header; back leaves fullscreen, then goes back in history.
        final boolean[] hidden = new boolean[1];
        // The callback flag records that the activity asked the page to leave fullscreen.
        shadow.getWebChromeClient().onShowCustomView(new View(browser), () -> hidden[0] = true);
        assertEquals(View.GONE, browser.findViewById(R.id.rnlHeader).getVisibility());
        assertEquals(View.VISIBLE, browser.findViewById(R.id.videoLayout).getVisibility());
        // The first back press only leaves fullscreen: the callback fires and the header returns,
        // without touching page history.
        browser.onBackPressed();
        assertTrue(hidden[0]);
        assertEquals(View.VISIBLE, browser.findViewById(R.id.rnlHeader).getVisibility());
        // When the web view has history, back goes back once and the activity stays open. When it
        // has none, back finishes the activity.
        shadow.setCanGoBack(true);
        browser.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(browser.isFinishing());
        shadow.setCanGoBack(false);
        browser.onBackPressed();
        assertTrue(browser.isFinishing());

        // Store links go to the store.
        browser = browser("https://play.google.com/store/apps/details?id=com.example.other", null);
        // A store link is not shown in the web view. Instead an activity is started with the link
        // as its data, and the browser closes.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.other",
                shadowOf(browser).getNextStartedActivity().getDataString());
        assertTrue(browser.isFinishing());
    }
}
