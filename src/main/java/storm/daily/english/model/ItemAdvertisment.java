/*
 * Holds one Facebook NativeAd. FACEBOOK_AD and ADMOB_AD are static, non-final int tags with the
 * values 1 and 2.
 */
package storm.daily.english.model;

import com.facebook.ads.NativeAd;

import java.io.Serializable;

public class ItemAdvertisment implements Serializable {
    public static int FACEBOOK_AD = 1;
    public static int ADMOB_AD = 2;
    NativeAd nativeAd;
    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

}
