/* Stand-in for Google Mobile Ads (AdMob, com.google.android.gms.ads): only the members this app calls. */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
