package storm.daily.english.testing;

import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import storm.daily.english.R;
import storm.daily.english.activity.login.LoginActivity;
import storm.daily.english.model.ItemSetting;
import storm.daily.english.network.BaseService;
import storm.daily.english.utils.Pref;

import static org.robolectric.Shadows.shadowOf;

/** Signs a seed user in the app's own way: settings as the splash loads them, then LoginActivity. */
public final class SignIn {

    private SignIn() {
    }

    public static void as(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppTest.loadSettings();
        ((EditText) login.findViewById(R.id.edtEmail)).setText(email);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        login.findViewById(R.id.tvLogin).performClick();
        AppTest.waitFor(() -> login.isFinishing());
        AppTest.waitFor(() -> !Pref.getString("PREF_CACHE_ITEM_USER", "").isEmpty()
                && ItemSetting.getInstance(login).getItemUser() != null);
        BaseService.resetToken();
        shadowOf(login).clearNextStartedActivities();
    }

    /** Drops the signed-in user again: the token and ItemSetting's user outlive a test in this JVM. */
    public static void out() {
        Pref.putString("PREF_CACHE_ITEM_USER", "");
        ItemSetting setting = ItemSetting.getInstance(RuntimeEnvironment.getApplication());
        if (setting != null) {
            setting.setItemUser(null);
        }
        BaseService.resetToken();
    }
}
