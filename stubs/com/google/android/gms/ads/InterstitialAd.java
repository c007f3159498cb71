/* Stand-in for Google Mobile Ads (AdMob, com.google.android.gms.ads): only the members this app calls. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // The ad unit id is never checked here, though the SDK requires it before loading.
        AdRequest.answer(this, null);
    }

    /** Nothing is drawn. */
    public void show() {
    }
}
