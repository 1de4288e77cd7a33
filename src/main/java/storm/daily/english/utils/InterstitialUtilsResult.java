package storm.daily.english.utils;

import android.app.Activity;

import com.google.android.gms.ads.InterstitialAd;

/**
 * The interstitial of the result screen: loadAd when the screen opens, showAd from its buttons.
 */
public class InterstitialUtilsResult {
    private static InterstitialUtilsResult instance;

    private Activity activity;
    private InterstitialAd interstitialAd;

    public static InterstitialUtilsResult getInstance(Activity activity) {
        if (instance == null) {
            instance = new InterstitialUtilsResult();
        }
        instance.activity = activity;
        return instance;
    }

    public void loadAd() {
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(activity.getApplicationContext());
        }
        if (!interstitialAd.isLoaded()) {
            AdsUtils.showInterstitialAdMob(activity, interstitialAd, null);
        }
    }

    /** Shows the interstitial when one has loaded and the full-ad interval allows it. */
    public void showAd() {
        if (interstitialAd != null && interstitialAd.isLoaded() && AdsUtils.canShowFullAds()) {
            interstitialAd.show();
        }
    }
}
