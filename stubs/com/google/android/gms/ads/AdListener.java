/* Stand-in for Google Mobile Ads (AdMob, com.google.android.gms.ads): only the members this app calls. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
