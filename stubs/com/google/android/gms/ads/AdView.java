/* Stand-in for Google Mobile Ads (AdMob, com.google.android.gms.ads): only the members this app calls. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Unlike the SDK, nothing checks that the ad unit id and size were set before loading.
        AdRequest.answer(null, this);
    }
}
