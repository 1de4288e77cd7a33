package storm.daily.english.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import storm.daily.english.model.ItemPosting;

/**
 * Rewarded video that unlocks a premium posting. No rewarded-video ad service is reachable in
 * this build: a load always fails (reported on the next main-loop turn), canShowAds stays false,
 * so the callers open the content directly.
 */
public class RewardedVideo {
    private RewardedVideoListener listener;

    public interface RewardedVideoListener {
        void onRewardedVideoAdLoaded();

        void onRewardedVideoAdOpened();

        void onRewarded(Object rewardItem, ItemPosting itemPosting, int position);

        void onRewardedVideoCompleted();

        void onRewardedVideoAdClosed();

        void onRewardedVideoAdFailedToLoad();
    }

    public RewardedVideo(Activity activity, RewardedVideoListener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRewardedVideoAdFailedToLoad();
                }
            }
        });
    }

    /** True when a loaded video can be shown; never here. */
    public boolean canShowAds() {
        return false;
    }

    /** Would show the video for itemPosting at position; with no video loaded, nothing shows. */
    public void show(int type, ItemPosting itemPosting, int position) {
    }

    public void onDestroy() {
        listener = null;
    }
}
