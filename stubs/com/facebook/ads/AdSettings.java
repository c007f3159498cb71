/* Stand-in for the Facebook Audience Network SDK (com.facebook.ads): only the members this app calls. */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class AdSettings {
    /** Off by default: every load answers no fill. Only a test's own call turns it on. */
    private static boolean testMode;

    public static void setTestMode(boolean on) {
        // In the SDK this flag asks for test ads; here it only picks between fill and no fill.
        testMode = on;
    }

    /** Answers a load later on the main looper, as the real SDK does. */
    static void answer(final Ad ad, final AdListener listener) {
        final boolean fill = testMode;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    listener.onAdLoaded(ad);
                } else {
                    listener.onError(ad, AdError.NO_FILL);
                }
            }
        });
    }
}
