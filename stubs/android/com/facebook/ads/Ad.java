// Stand-in for Facebook Audience Network (Ad): what every ad callback names; no ad service here.
package com.facebook.ads;

public interface Ad {

    void destroy();
}
