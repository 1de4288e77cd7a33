package storm.daily.english.utils;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

/**
 * Banner listener that works on the container held by outer.
 */
class BannerAdListener extends AdListener {
        final AdsUtils$4 outer;
        final AdView adView;

        BannerAdListener(final AdsUtils$4 outer, final AdView adView) {
            super();
            this.outer = outer;
            this.adView = adView;
        }

        @Override
        public void onAdLoaded() {
            // The loaded banner replaces the container's previous content.
            outer.val$viewContaint.removeAllViews();
            outer.val$viewContaint.addView(adView);
            outer.val$viewContaint.setVisibility(View.VISIBLE);
        }


        @Override
        public void onAdFailedToLoad(int errorCode) {
            // On failure the container is hidden and keeps its previous content.
            outer.val$viewContaint.setVisibility(View.GONE);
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
