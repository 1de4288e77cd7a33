package storm.daily.english.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import storm.daily.english.utils.DialogUtils;

/**
 * Base of the app's screens: the activity field for anonymous callbacks and a wait dialog.
 */
public class BaseActivity extends AppCompatActivity {
    protected Activity activity = this;
    private AlertDialog loadingDialog;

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
