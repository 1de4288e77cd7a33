// Stand-in for Facebook Audience Network (AdError): the error a load reports; here always no fill.
package com.facebook.ads;

public class AdError {

    public static final AdError NO_FILL = new AdError();
}
