/*
 * Shows the splash layout, starts the Mobile Ads SDK and binds the interstitial helper, then
 * fetches settings through MainActivityPresenter.getSetting. Both the success and the error
 * callback lead to startMainActivity, so the user reaches the main screen either way. Only a
 * successful fetch calls ItemSetting.resetValues first.
 */
package storm.daily.english.activity.splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.android.gms.ads.MobileAds;

import storm.daily.english.R;
import storm.daily.english.activity.BaseActivity;
import storm.daily.english.activity.MainActivity;
import storm.daily.english.activity.MainActivityListener;
import storm.daily.english.activity.MainActivityPresenter;
import storm.daily.english.model.ItemSetting;
import storm.daily.english.utils.InterstitialUtils1;

public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_splash);

        // The SDK is initialized before the interstitial helper is bound on the next line.
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        InterstitialUtils1.getInstance(activity).bindAds();
        MainActivityPresenter.getSetting(activity, new MainActivityListener() {
            @Override
            public void isLoading(boolean isLoading) {

            }

            @Override
            public void onSuccess(String json) {
                ItemSetting.resetValues(activity);
                startMainActivity();
            }

            @Override
            public void onError(String code, String messager) {
                // A failed settings fetch still moves on, so the splash never stays open waiting
                // on the network.
                startMainActivity();
            }
        });
    }

    public void startMainActivity() {
        // The boolean result decides who navigates. When an interstitial is shown, finishing and
        // opening MainActivity wait until onCompleteShow. When it is not, the inline branch below
        // does it at once.
        boolean isShowed = InterstitialUtils1.getInstance(activity).showIfNeedNextScreen(3, new InterstitialUtils1.AdsListener() {
            @Override
            public void onCompleteShow(int type) {
                super.onCompleteShow(type);

                finish();
                Intent intent = new Intent(activity, MainActivity.class);
                startActivity(intent);
            }
        });
        // Without this branch, a call that shows no ad would leave the splash on screen with
        // nothing to close it.
        if (!isShowed) {
            finish();
            Intent intent = new Intent(activity, MainActivity.class);
            startActivity(intent);
        }
    }

}
