package storm.daily.english.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;

import java.io.File;
import java.util.concurrent.TimeUnit;

import storm.daily.english.activity.database.DatabaseHandler;
import storm.daily.english.model.ItemSchedule;
import storm.daily.english.utils.Constants;
import storm.daily.english.utils.DialogUtils;
import storm.daily.english.utils.StringUtils;

/**
 * Base of the app's screens: the activity field for anonymous callbacks, a wait dialog, and the
 * study time: the time each screen is in front is added to the day's Schedule row.
 */
public class BaseActivity extends AppCompatActivity {
    protected Activity activity = this;
    private AlertDialog loadingDialog;
    private long resumedAt;

    @Override
    protected void onResume() {
        super.onResume();
        resumedAt = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only once the main database is there: opening it earlier would create an empty file.
        if (new File(Constants.DATABASE_NAME).exists()) {
            ItemSchedule itemSchedule = new ItemSchedule();
            itemSchedule.setTime((int) ((SystemClock.elapsedRealtime() - resumedAt) / 1000));
            itemSchedule.setDate(StringUtils.getDate(System.currentTimeMillis(), TimeUnit.MILLISECONDS));
            DatabaseHandler.insertSchedule(itemSchedule);
        }
    }

    /**
     * Shows the wait dialog (dmr_dialog) or hides it. Nothing is shown once the screen is closing.
     */
    public void showLoading(boolean show) {
        if (show) {
            if ((loadingDialog == null || !loadingDialog.isShowing()) && !isFinishing()) {
                loadingDialog = DialogUtils.dialogWait(this, "");
            }
        } else if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        showLoading(false);
        super.onDestroy();
    }
}
