/* Stand-in for Google Mobile Ads (AdMob, com.google.android.gms.ads): only the members this app calls. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    /** Off by default: every load answers no fill. Only a test's own call turns it on. */
    private static boolean testFill;

    public static void setTestFill(boolean on) {
        testFill = on;
    }

    /** Answers a load later on the main looper, to the listener that the ad holds by then. */
    static void answer(final InterstitialAd interstitial, final AdView banner) {
        // The SDK fetches an ad over the network; here the static flag alone, read when the load
        // starts, picks the outcome.
        final boolean fill = testFill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = interstitial != null ? interstitial.listener : banner.listener;
                if (fill) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
