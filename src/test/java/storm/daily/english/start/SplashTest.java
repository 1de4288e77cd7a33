/*
 * Launches SplashActivity with the launcher intent and checks it opens MainActivity exactly once
 * and finishes, both when the settings request succeeds and when its host refuses connections.
 * splashOpensMainOnce waits for the first started activity, then keeps the looper running 1.5
 * seconds longer to catch a second start.
 */
package storm.daily.english.start;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.net.ServerSocket;

import storm.daily.english.activity.MainActivity;
import storm.daily.english.activity.splash.SplashActivity;
import storm.daily.english.model.ItemSetting;
import storm.daily.english.testing.AppTest;
import storm.daily.english.utils.Constants;
import storm.daily.english.utils.Pref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashTest extends AppTest {

    /** Launches the splash and returns it once it has opened one activity, checked to be the only one. */
    private static ShadowActivity splashOpensMainOnce() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        final Intent[] next = new Intent[1];
        // The one-element array lets the lambda hand out the intent, since a captured local must
        // be effectively final.
        waitFor(() -> (next[0] = shadow.getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // waitFor keeps idling the looper until 1.5 s have passed, so a late callback that starts
        // MainActivity again shows up in the check below.
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull("a second MainActivity", shadow.getNextStartedActivity());
        return shadow;
    }

    @Test
    public void splashOpensMainOnceWithAndWithoutSettings() throws Exception {
        ItemSetting.resetValues(RuntimeEnvironment.getApplication());
        splashOpensMainOnce();
        assertTrue(Pref.getString("PREF_SETTING", "").contains("\"status\""));
        assertEquals("Practise English every day with me.",
                ItemSetting.getInstance(RuntimeEnvironment.getApplication()).getShareMessage());

        // A settings host that refuses: both the request and its backup fail.
        Pref.putString("PREF_SETTING", "");
        ItemSetting.resetValues(RuntimeEnvironment.getApplication());
        String server = System.getProperty(Constants.SERVER_PROPERTY);
        // Binding port 0 picks a free port and closing the socket leaves nothing listening there,
        // so connections to it are refused.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        System.setProperty(Constants.SERVER_PROPERTY, "http://127.0.0.1:" + port + "/");
        try {
            splashOpensMainOnce();
        } finally {
            // Restored in finally, so later tests use the previous server address even if the
            // launch fails.
            System.setProperty(Constants.SERVER_PROPERTY, server);
        }
        // The failed fetch leaves PREF_SETTING empty, yet the splash has still opened MainActivity
        // once.
        assertEquals("", Pref.getString("PREF_SETTING", ""));
    }
}
