// Stand-in for Facebook Audience Network (InterstitialAdListener): banner callbacks plus shown/dismissed.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
