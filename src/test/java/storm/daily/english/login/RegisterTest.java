/*
 * Robolectric test of sign-up opened from the login screen. The two term links open the web view
 * screen. Choosing an avatar and registering caches the new user and opens the main screen. A
 * second sign-up with the same e-mail gets the email_exists Snackbar, and the login link closes
 * sign-up. tapLink turns a link into touch events at the point where its text is drawn, so the
 * TextView's own touch handling is exercised.
 */
package storm.daily.english.login;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import storm.daily.english.R;
import storm.daily.english.activity.MainActivity;
import storm.daily.english.activity.login.LoginActivity;
import storm.daily.english.activity.login.RegisterActivity;
import storm.daily.english.activity.webview.ActivityWebview;
import storm.daily.english.model.server.ItemUser;
import storm.daily.english.testing.AppTest;
import storm.daily.english.testing.Rows;
import storm.daily.english.testing.SignIn;
import storm.daily.english.utils.Pref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static storm.daily.english.login.LoginTest.snackbar;
import static storm.daily.english.login.LoginTest.type;

/** Sign-up from the login screen, its links, the avatar choice and the duplicate e-mail. */
public class RegisterTest extends AppTest {

    /** Taps the n-th link of a TextView where it is drawn. */
    static void tapLink(TextView view, int n) {
        // Measures at an exact 1080 px width with unlimited height and then lays out, so the
        // TextView has a Layout that maps text offsets to positions.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
        Spanned text = (Spanned) view.getText();
        // n indexes the array getSpans returns; an n past its end throws
        // ArrayIndexOutOfBoundsException.
        URLSpan span = text.getSpans(0, text.length(), URLSpan.class)[n];
        // One character past the span's start puts the point inside the link rather than on its
        // left edge.
        int offset = text.getSpanStart(span) + 1;
        Layout layout = view.getLayout();
        int line = layout.getLineForOffset(offset);
        // Layout coordinates begin inside the padding, so the total padding is added to get view
        // coordinates; y is the middle of the link's line.
        float x = layout.getPrimaryHorizontal(offset) + view.getTotalPaddingLeft();
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + view.getTotalPaddingTop();
        long now = SystemClock.uptimeMillis();
        // A down and then an up at the same point, 10 ms apart, make one tap.
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void signUpWithAnAvatarThenTheSameEmailIsRefused() {
        SignIn.out();
        loadSettings();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvRegister).performClick();
        Intent toRegister = shadowOf(login).getNextStartedActivity();

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
        tapLink((TextView) register.findViewById(R.id.tvTerm), 0);
        Intent legal = shadowOf(register).getNextStartedActivity();
        assertEquals(ActivityWebview.class.getName(), legal.getComponent().getClassName());
        assertEquals("Legal", legal.getStringExtra("TITLE"));
        tapLink((TextView) register.findViewById(R.id.tvTerm), 1);
        assertEquals(ActivityWebview.class.getName(),
                shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertFalse(register.isFinishing());

        RecyclerView avatars = (RecyclerView) register.findViewById(R.id.recyclerProfile);
        // Index 4 is the fifth avatar, which the cached profile below must show as profile_5.png.
        Rows.of(avatars).get(4).performClick();
        assertEquals(View.VISIBLE, Rows.of(avatars).get(4).findViewById(R.id.imgCheck).getVisibility());
        // System.nanoTime makes the address new on each run, so the first sign-up is not refused
        // as a duplicate.
        String email = "new" + System.nanoTime() + "@standin.example";
        type(register, R.id.edtFullName, "New Learner");
        type(register, R.id.edtEmail, email);
        type(register, R.id.edtPassword, "secret1");
        register.findViewById(R.id.tvRegister).performClick();
        waitFor(register::isFinishing);
        assertEquals(MainActivity.class.getName(),
                shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        ItemUser cached = new Gson().fromJson(Pref.getString("PREF_CACHE_ITEM_USER", ""), ItemUser.class);
        assertEquals("New Learner", cached.getFullname());
        assertTrue(cached.getProfile(), cached.getProfile().endsWith("profile_5.png"));
        assertFalse(cached.getToken().isEmpty());

        // The same intent opens a new sign-up screen for the second attempt.
        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
        type(again, R.id.edtFullName, "Someone Else");
        type(again, R.id.edtEmail, email);
        type(again, R.id.edtPassword, "other");
        again.findViewById(R.id.tvRegister).performClick();
        waitFor(() -> snackbar(again) != null);
        assertEquals(again.getString(R.string.email_exists), snackbar(again));
        // The refused sign-up leaves the screen open.
        assertFalse(again.isFinishing());

        // The first link in tvLogin must close sign-up.
        tapLink((TextView) again.findViewById(R.id.tvLogin), 0);
        assertTrue(again.isFinishing());
        // Signs out so the new user's cache does not carry into later tests.
        SignIn.out();
    }
}
