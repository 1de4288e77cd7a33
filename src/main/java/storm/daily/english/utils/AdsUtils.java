/*
 * Loads AdMob and Facebook ads into views that the caller supplies, and throttles full-screen ads
 * with a timestamp kept in Pref. Most loaders are gated on ItemSetting flags (fbInterstitial or
 * fbBanner equal to "1"), and the banner loaders also check DeviceInfo for internet; the
 * large-banner loaders also go ahead when ItemSetting is null. Results arrive asynchronously: ad
 * listeners toggle the visibility of a container or indicator view, and the large banners also
 * report success through OnLoadLargeBannerListener.
 */
package storm.daily.english.utils;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import storm.daily.english.model.ItemSetting;

public class AdsUtils {

    /**
     * Receives the type that was passed to addBannerLarge or addBannerLargeAdmob, called only
     * after the AdMob medium rectangle has loaded.
     */
    public interface OnLoadLargeBannerListener{
        void onAdLoaded(int type);
    }


    // Allows a full-screen ad at most once per TIME_SHOW_FULL_AD seconds
    public static boolean canShowFullAds() {
        boolean isCanShow = true;
        LogUtils.d("vudv", "canShowFullAds = " + ((int) (System.currentTimeMillis() / 1000) - Pref.getInt("TimeShow", 0)));
        // TimeShow holds epoch seconds, cast to int, of the last allowed ad; 0 means none yet, so
        // the first call records the current time and allows the ad.
        if (Pref.getInt("TimeShow", 0) == 0) {
            Pref.putInt("TimeShow", (int) (System.currentTimeMillis() / 1000));
        } else {
            // The interval defaults to 1000 seconds when unset. Worked: with TimeShow 5000, a call
            // at 5600 gives 600, which is not above 1000, so it is refused; a call at 6001 gives
            // 1001, so it is allowed and TimeShow becomes 6001.
            int time = Pref.getInt("TIME_SHOW_FULL_AD", 1000);
            if (((int) (System.currentTimeMillis() / 1000) - Pref.getInt("TimeShow", 0)) > time) {
                // Only an allowed call moves TimeShow forward, so refused calls do not extend the
                // wait.
                Pref.putInt("TimeShow", (int) (System.currentTimeMillis() / 1000));
            } else {
                isCanShow = false;
            }
        }
        return isCanShow;
    }

    /**
     * Loads the interstitial and toggles view, but never calls show. It is gated on the
     * fbInterstitial flag, the same one the Facebook variant uses, and does nothing when
     * mInterstitialAd is null.
     */
    public static void showInterstitialAdMob(final Activity activity, final InterstitialAd mInterstitialAd, final View view) {
        if (ItemSetting.getInstance(activity) != null && ItemSetting.getInstance(activity).getFbInterstitial().equalsIgnoreCase("1")) {
            if (mInterstitialAd != null) {
                mInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
                // The request is built once and reused when the ad is reloaded after closing.
                final AdRequest adRequestAdmob = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
                mInterstitialAd.loadAd(adRequestAdmob);
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        if (view != null) {
                            // view is shown once an ad is loaded and hidden when loading fails;
                            // closing the ad leaves it as it is.
                            view.setVisibility(View.VISIBLE);
                        }
                        LogUtils.d("vudv", "mInterstitialAd AdADMOB onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        if (view != null) {
                            view.setVisibility(View.GONE);
                        }
                        LogUtils.d("vudv", "mInterstitial AdADMOB onAdFailedToLoad = " + errorCode);
                    }


                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdClosed() {
                        // Preload the next interstitial
                        mInterstitialAd.loadAd(adRequestAdmob);
                    }
                });
            }
        }
    }


    /**
     * interstitialAd must be non-null, since it is used without a check. The listener is set
     * before loadAd, so it receives the result of the first load.
     */
    public static void showInterstitialFB(final Activity activity, final com.facebook.ads.InterstitialAd interstitialAd, final View view) {
        if (ItemSetting.getInstance(activity) != null && ItemSetting.getInstance(activity).getFbInterstitial().equalsIgnoreCase("1")) {

            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Display and impression are reported to TrackerUtils under the FacebookAds
                    // category.
                    TrackerUtils.sendEvent("FacebookAds", "onInterstitialDisplayed");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Reloads after dismissal so the next interstitial is ready when needed.
                    interstitialAd.loadAd();
                }

                @Override
                public void onError(Ad ad, AdError error) {
                    if (view != null) {
                        view.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                    }

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    TrackerUtils.sendEvent("FacebookAds", "onLoggingImpression");
                }
            });
            interstitialAd.loadAd();
        }
    }

    /**
     * Uses a fixed Facebook placement id for the fallback banner and for type 2 banners.
     */
    public static void addBanner(final Activity activity, int type, final LinearLayout viewContaint) {
        addBanner(activity, type, viewContaint, "YOUR_FB_BANNER_PLACEMENT_ID");

    }

    // type 1: AdMob banner with Facebook fallback, type 2: Facebook banner only
    public static void addBanner(final Activity activity, int type, final LinearLayout viewContaint, final String fbId) {

        // Any other type adds nothing. Both branches need internet and ItemSetting's fbBanner flag
        // set to "1".
        if (type == 1) {
            if (DeviceInfo.isInternetAviable(activity)) {
                if (ItemSetting.getInstance(activity) != null && ItemSetting.getInstance(activity).getFbBanner().equalsIgnoreCase("1")) {
                    final AdView adView = new AdView(activity);
                    adView.setAdSize(AdSize.BANNER);
                    adView.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");
                    final AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
                    adView.loadAd(adRequest);
                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            // The container is cleared only once the AdMob banner has loaded, so
                            // its earlier content stays until then.
                            viewContaint.removeAllViews();
                            viewContaint.addView(adView);
                            viewContaint.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // The Facebook fallback uses fbId and is put into the container before
                            // it loads, and the container's visibility then follows its result.
                            final com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity, fbId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                            viewContaint.removeAllViews();
                            viewContaint.addView(adView);
                            adView.loadAd();
                            adView.setAdListener(new com.facebook.ads.AdListener() {
                                @Override
                                public void onError(Ad ad, AdError adError) {
                                    viewContaint.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAdLoaded(Ad ad) {
                                    viewContaint.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onAdClicked(Ad ad) {

                                }

                                @Override
                                public void onLoggingImpression(Ad ad) {

                                }
                            });

                        }


                        @Override
                        public void onAdOpened() {
                        }

                        @Override
                        public void onAdLeftApplication() {
                        }

                        @Override
                        public void onAdClosed() {
                        }
                    });

                }
            }

        } else if (type == 2) {
            if (DeviceInfo.isInternetAviable(activity)) {
                if (ItemSetting.getInstance(activity) != null && ItemSetting.getInstance(activity).getFbBanner().equalsIgnoreCase("1")) {
                    final com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity, fbId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                    // The banner is added immediately and its listener does nothing, so the
                    // container keeps whatever visibility the caller set.
                    viewContaint.removeAllViews();
                    viewContaint.addView(adView);
                    adView.loadAd();
                    adView.setAdListener(new com.facebook.ads.AdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                }
            }
        }
    }

    public static void addBannerLarge(final Activity activity, final int type, final LinearLayout viewContaint, final OnLoadLargeBannerListener listener) {


        if (type == 1) {
            // && binds tighter than ||, so this loads when ItemSetting is null, even with no
            // internet, or when there is internet and fbBanner is "1"; for example, null settings
            // while offline still start a load.
            if (ItemSetting.getInstance(activity) == null || DeviceInfo.isInternetAviable(activity)
                    && ItemSetting.getInstance(activity) != null && ItemSetting.getInstance(activity).getFbBanner().equalsIgnoreCase("1")) {
                final AdView adView = new AdView(activity);
                // MEDIUM_RECTANGLE is the 300x250 AdMob size, which makes this larger than the
                // BANNER used by addBanner.
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                adView.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");
                final AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
                adView.loadAd(adRequest);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        viewContaint.setVisibility(View.VISIBLE);
                        viewContaint.removeAllViews();
                        viewContaint.addView(adView);
                        // listener must be non-null; it is called only on success and gets back
                        // the type passed in.
                        listener.onAdLoaded(type);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // On failure the container is emptied but its visibility is left
                        // unchanged.
                        viewContaint.removeAllViews();
                    }


                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });

            }

        } else if (type == 2) {
            // Type 2 loads nothing and only hides the container.
            viewContaint.setVisibility(View.GONE);
        }
    }

    /**
     * Works like type 1 of addBannerLarge, except that a failed load also hides the container and
     * any type other than 1 does nothing.
     */
    public static void addBannerLargeAdmob(final Activity activity, final int type, final LinearLayout viewContaint, final OnLoadLargeBannerListener listener) {


        if (type == 1) {
            if (ItemSetting.getInstance(activity) == null || DeviceInfo.isInternetAviable(activity)
                    && ItemSetting.getInstance(activity) != null && ItemSetting.getInstance(activity).getFbBanner().equalsIgnoreCase("1")) {
                final AdView adView = new AdView(activity);
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                adView.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");
                final AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
                adView.loadAd(adRequest);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        viewContaint.setVisibility(View.VISIBLE);
                        viewContaint.removeAllViews();
                        viewContaint.addView(adView);
                        listener.onAdLoaded(type);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        viewContaint.removeAllViews();
                        viewContaint.setVisibility(View.GONE);
                    }


                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });

            }

        }
    }

    public interface OnLoadAdvertismentListener {
        /**
         * Delivers a loaded Facebook NativeAd together with its Ad and an int type.
         */
        void onAdLoaded(NativeAd nativeAd, Ad ad, int type);
    }
}
