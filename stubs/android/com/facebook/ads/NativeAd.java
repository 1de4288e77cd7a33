// Stand-in for Facebook Audience Network (NativeAd): the app only carries it in ItemAdvertisment;
// since no ad ever loads here, none is ever made with content.
package com.facebook.ads;

public class NativeAd implements Ad {

    @Override
    public void destroy() {
    }
}
