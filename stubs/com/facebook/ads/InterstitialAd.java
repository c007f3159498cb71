/* Stand-in for the Facebook Audience Network SDK (com.facebook.ads): only the members this app calls. */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdSettings.answer(this, listener);
    }

    /** Nothing is drawn; the listener hears that the ad was displayed. */
    public void show() {
        // onInterstitialDismissed never follows here, while the SDK sends it when the ad closes.
        listener.onInterstitialDisplayed(this);
    }
}
