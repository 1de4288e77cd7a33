package storm.daily.english.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * Facts about the device and the installed app.
 */
public class DeviceInfo {

    public static boolean isInternetAviable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /** False for a null or unknown package name. */
    public static boolean appInstalledOrNot(Context context, String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The app's versionName, or "" when it cannot be read. */
    public static String getNameVersion(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** Device description with the caller's public address and country code. */
    public static String getDeviceInfo(String ipQuery, String countryCode) {
        return getDeviceInfo() + " | IP: " + ipQuery + " | Country: " + countryCode;
    }

    /** Device description for support mails: maker, model and Android version. */
    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " | Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }

    /** Screen width in pixels. */
    public static int getPixelWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
