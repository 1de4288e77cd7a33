/*
 * Drives the settings page of MainActivity under Robolectric. settingsPage opens the page by
 * clicking the card tab and keeps the SettingFragment's view in page. click presses a row and
 * returns the activity it started, and confirm presses OK on the latest dialog. The first test
 * checks the rows' texts, the preference toggles, every outgoing intent and the reset dialog. The
 * second signs a user in and checks that logout finishes the activity, starts a new MainActivity
 * and clears the cached user. main and page are set only by settingsPage, so it must run before
 * click or confirm.
 */
package storm.daily.english.settings;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import storm.daily.english.R;
import storm.daily.english.activity.MainActivity;
import storm.daily.english.activity.contribution.ContributionActivity;
import storm.daily.english.activity.translate.LanguageActivity;
import storm.daily.english.activity.webview.ActivityWebview;
import storm.daily.english.fragment.SettingFragment;
import storm.daily.english.model.ItemSetting;
import storm.daily.english.testing.AppTest;
import storm.daily.english.testing.SignIn;
import storm.daily.english.utils.Pref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsPageTest extends AppTest {
    private MainActivity main;
    private View page;

    /**
     * Idling the main looper lets the tab click commit its fragment before the fragment list is
     * searched; if no SettingFragment is attached, page stays null and every later findViewById on
     * it throws.
     */
    private void settingsPage() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.lnlCard).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SettingFragment) {
                page = fragment.getView();
            }
        }
    }

    /**
     * getNextStartedActivity takes the oldest intent still queued, so it returns null when nothing
     * was started, and an intent left over from an earlier click would be returned here instead of
     * this click's.
     */
    private Intent click(int id) {
        page.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Expects a dialog with a btnOK to be showing; if none was shown, getLatestDialog gives null
     * and the click throws.
     */
    private void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnOK).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsPageRows() {
        // Resetting ItemSetting gives the signed-out state, which is why the logout row must be
        // hidden below.
        ItemSetting.resetValues(RuntimeEnvironment.getApplication());
        settingsPage();
        assertEquals("Settings", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("54.8.0", ((TextView) page.findViewById(R.id.tvVersion)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.tvLogout).getVisibility());

        // Each checkbox click flips a stored flag; the reads pass true as the default, so false
        // can only come from a write made by the clicks.
        click(R.id.ckNotifications);
        click(R.id.ckAutoDownload);
        assertFalse(Pref.getBoolean("PREF_NOTI", true));
        assertFalse(Pref.getBoolean("PREF_AUTO_DOWNLOAD", true));

        assertEquals(LanguageActivity.class.getName(), click(R.id.lnlLanguage).getComponent().getClassName());
        assertEquals(ContributionActivity.class.getName(), click(R.id.tvContribution).getComponent().getClassName());
        Intent web = click(R.id.rnlAboutMe);
        assertEquals(ActivityWebview.class.getName(), web.getComponent().getClassName());
        assertEquals("https://app-site.example/", web.getStringExtra("URL"));
        assertTrue(click(R.id.rnlLegal).getStringExtra("URL").contains("legal"));
        assertTrue(click(R.id.rnlLicense).getStringExtra("URL").contains("license"));
        assertEquals("market://details?id=storm.daily.english", click(R.id.rnlRate).getDataString());
        Intent share = click(R.id.rnlShareApp);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=storm.daily.english"));
        // The contact row starts a chooser, so the mail intent is nested in EXTRA_INTENT rather
        // than being the started intent itself.
        Intent contact = click(R.id.rnlContact).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("contact@app-site.example", contact.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // The reset undoes the toggle made above: notifications read true again, and the bedtime
        // flag reads false.
        click(R.id.rnlResetApp);
        confirm();
        assertFalse(Pref.getBoolean("PREF_BEDTIME_ACTIVE", false));
        assertTrue(Pref.getBoolean("PREF_NOTI", true));
    }

    @Test
    public void logoutRestartsMainScreen() {
        // Signing in makes the logout row visible; the finally block signs out so that a failed
        // assertion still leaves no user for later tests.
        SignIn.as("tom@standin.example", "tom1234");
        try {
            settingsPage();
            assertEquals(View.VISIBLE, page.findViewById(R.id.tvLogout).getVisibility());
            click(R.id.tvLogout);
            confirm();
            assertTrue(main.isFinishing());
            assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            assertEquals("", Pref.getString("PREF_CACHE_ITEM_USER", ""));
            assertNull(ItemSetting.getInstance(main));
        } finally {
            SignIn.out();
        }
    }
}
