/*
 * Robolectric test of the login screen while signed out. The register link opens sign-up. A wrong
 * password leaves a Snackbar and caches nothing. The right password caches the user as JSON in
 * prefs and starts the main screen while login finishes.
 */
package storm.daily.english.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import storm.daily.english.R;
import storm.daily.english.activity.MainActivity;
import storm.daily.english.activity.login.LoginActivity;
import storm.daily.english.activity.login.RegisterActivity;
import storm.daily.english.model.server.ItemUser;
import storm.daily.english.testing.AppTest;
import storm.daily.english.testing.SignIn;
import storm.daily.english.utils.Pref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screen, its error for a wrong password, its sign-up link and a good login. */
public class LoginTest extends AppTest {

    /** The text of the Snackbar the screen shows, or null. */
    static String snackbar(Activity activity) {
        // Looks up the design library's Snackbar text view in the decor view; until a Snackbar has
        // been shown it is absent, and the result is null.
        TextView text = (TextView) activity.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /**
     * Sets the text directly, with no key events; the id must name an EditText.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void wrongPasswordIsRefusedThenTheRightOneCachesTheUserAndRestartsMain() {
        SignIn.out();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvRegister).performClick();
        assertEquals(RegisterActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        type(login, R.id.edtEmail, "anna@standin.example");
        type(login, R.id.edtPassword, "wrong");
        login.findViewById(R.id.tvLogin).performClick();
        // The Snackbar is waited for before its text is read.
        waitFor(() -> snackbar(login) != null);
        assertEquals("Wrong email or password", snackbar(login));
        // An empty cached-user pref shows that the failed login stored no user.
        assertEquals("", Pref.getString("PREF_CACHE_ITEM_USER", ""));
        assertFalse(login.isFinishing());

        type(login, R.id.edtPassword, "anna1234");
        login.findViewById(R.id.tvLogin).performClick();
        waitFor(login::isFinishing);
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The main intent must carry CLEAR_TOP, which removes screens above an existing main
        // screen.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The cached JSON must parse back into an ItemUser with the server's id, full name and a
        // non-empty token.
        ItemUser cached = new Gson().fromJson(Pref.getString("PREF_CACHE_ITEM_USER", ""), ItemUser.class);
        assertEquals(100001L, cached.getId());
        assertEquals("Anna Nguyen", cached.getFullname());
        assertFalse(cached.getToken().isEmpty());
        // Signs out again so the cached user does not carry into later tests.
        SignIn.out();
    }
}
