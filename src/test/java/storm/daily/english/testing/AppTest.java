package storm.daily.english.testing;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import storm.daily.english.activity.MainActivityListener;
import storm.daily.english.activity.MainActivityPresenter;
import storm.daily.english.activity.database.DatabaseHandler;
import storm.daily.english.model.ItemSetting;
import storm.daily.english.network.BaseService;
import storm.daily.english.utils.Constants;

import static org.robolectric.Shadows.shadowOf;

/** Base of the tests: the stand-in server is up and the app points at it. */
@RunWith(StandInRunner.class)
public abstract class AppTest {

    /**
     * DatabaseHandler keeps the database path of the first Application of this JVM in a constant;
     * every later test's Application points Constants at that same folder, as one device would.
     */
    @Before
    public void sameDatabaseFolder() throws Exception {
        Field field = DatabaseHandler.class.getDeclaredField("DATABASE_NAME");
        field.setAccessible(true);
        File folder = new File((String) field.get(null)).getParentFile();
        folder.mkdirs();
        Constants.setDatabaseDirectory(folder.getAbsolutePath());
        // Each test starts as a fresh start of the app: no settings or user left from the last one.
        ItemSetting.resetValues(RuntimeEnvironment.getApplication());
        BaseService.resetToken();
    }

    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The settings as the splash screen leaves them: fetched from the stand-in, ItemSetting rebuilt. */
    public static void loadSettings() {
        final boolean[] loaded = new boolean[1];
        MainActivityPresenter.getSetting(RuntimeEnvironment.getApplication(), new MainActivityListener() {
            @Override
            public void onSuccess(String json) {
                ItemSetting.resetValues(RuntimeEnvironment.getApplication());
                loaded[0] = true;
            }
        });
        waitFor(() -> loaded[0]);
    }

    /**
     * Runs the main looper until the condition holds (network replies arrive on other threads). A
     * condition that throws is not met yet (a row not laid out, say); the last throw is the cause.
     */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        Exception last = null;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
            } catch (Exception e) {
                last = e;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not met in time", last);
    }
}
