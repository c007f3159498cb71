/* Stand-in for the Facebook Audience Network SDK (com.facebook.ads): only the members this app calls. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdOptionsView extends View {
    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout layout) {
        // The ad and layout are ignored and nothing is drawn, where the SDK shows its AdChoices
        // icon here.
        super(context);
    }
}
