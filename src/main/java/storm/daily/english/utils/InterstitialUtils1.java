package storm.daily.english.utils;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The interstitial shown between screens. It shows only when one has loaded and the full-ad
 * interval allows it; showIfNeedNextScreen tells its caller whether it did.
 */
public class InterstitialUtils1 {
    private static InterstitialUtils1 instance;

    private Activity activity;
    private InterstitialAd interstitialAd;

    /** Told when a shown interstitial has closed. */
    public static class AdsListener {
        public void onCompleteShow(int type) {
        }
    }

    public static InterstitialUtils1 getInstance(Activity activity) {
        if (instance == null) {
            instance = new InterstitialUtils1();
        }
        instance.activity = activity;
        return instance;
    }

    /** Starts loading an interstitial, once per process. */
    public void bindAds() {
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(activity.getApplicationContext());
            AdsUtils.showInterstitialAdMob(activity, interstitialAd, null);
        }
    }

    /**
     * Shows the loaded interstitial if the interval allows it and returns true; listener hears
     * onCompleteShow(type) when it closes. Returns false, and never calls listener, otherwise.
     */
    public boolean showIfNeedNextScreen(final int type, final AdsListener listener) {
        if (interstitialAd == null || !interstitialAd.isLoaded() || !AdsUtils.canShowFullAds()) {
            return false;
        }
        final Activity shownFrom = activity;
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                listener.onCompleteShow(type);
                AdsUtils.showInterstitialAdMob(shownFrom, interstitialAd, null);
            }
        });
        interstitialAd.show();
        return true;
    }
}
