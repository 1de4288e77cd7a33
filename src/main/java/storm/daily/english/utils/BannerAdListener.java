/*
 * AdMob listener that swaps the given banner into its container and shows the container once the
 * ad loads, and hides the container when loading fails; open, leave and close events are ignored.
 */
package storm.daily.english.utils;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

/**
 * Banner listener that works on the given container.
 */
class BannerAdListener extends AdListener {
        /**
         * Both fields are fixed at construction; adView is added to viewContaint only when the ad
         * loads.
         */
        final LinearLayout viewContaint;
        final AdView adView;

        BannerAdListener(final LinearLayout viewContaint, final AdView adView) {
            super();
            this.viewContaint = viewContaint;
            this.adView = adView;
        }

        @Override
        public void onAdLoaded() {
            viewContaint.removeAllViews();
            viewContaint.addView(adView);
            viewContaint.setVisibility(View.VISIBLE);
        }


        @Override
        public void onAdFailedToLoad(int errorCode) {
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
    }
