/*
 * Receives the install broadcast, logs its "referrer" extra and sends it to the tracker as an
 * event.
 */
package storm.daily.english.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import storm.daily.english.utils.LogUtils;
import storm.daily.english.utils.TrackerUtils;

public class InstallReceiver extends BroadcastReceiver {
    public static String START1 = "fip6pr";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Referrer is null when the intent has no extras or no such key, and then no event is
        // sent.
        String referrer = intent.getExtras() != null ? intent.getExtras().getString("referrer") : null;
        LogUtils.e("InstallReceiver", "Referrer is: " + referrer);
        if (referrer != null) {
            TrackerUtils.sendEvent("InstallReceiver", referrer);
        }
    }
}
