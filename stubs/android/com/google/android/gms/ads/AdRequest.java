// Stand-in for Google Mobile Ads (AdRequest): an empty request; the builder keeps nothing.
package com.google.android.gms.ads;

public class AdRequest {

    /** The code every load reports here: no ad to fill. */
    public static final int ERROR_CODE_NO_FILL = 3;

    AdRequest() {
    }

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
