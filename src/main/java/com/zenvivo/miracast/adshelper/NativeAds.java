/*
 * All work happens inside the constructor and its listener. The NativeAd is created for the
 * placement id and given a listener, and loadAd is called last so the listener is in place before
 * any callback. Only onAdLoaded acts; the click, impression and media callbacks are empty, and the
 * instance keeps no field the caller could query.
 */
package com.zenvivo.miracast.adshelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.zenvivo.miracast.R;

import java.util.Arrays;

/**
 * Loads a Facebook native ad and, once it loaded, inflates it into the given container. On an
 * error the container stays as it is.
 */
public class NativeAds {

    public NativeAds(final Context mContext, final RelativeLayout container, String placementId) {
        final NativeAd nativeAd = new NativeAd(mContext, placementId);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The view is inflated with attachToRoot false and added explicitly below, so the
                // container gains exactly one child per loaded ad. AdsTest checks for one child
                // after a fill and none without a fill.
                View adView = LayoutInflater.from(mContext).inflate(R.layout.native_banner_ad_layout, container, false);
                TextView title = adView.findViewById(R.id.native_ad_title);
                Button callToAction = adView.findViewById(R.id.native_ad_call_to_action);
                title.setText(nativeAd.getAdvertiserName());
                callToAction.setText(nativeAd.getAdCallToAction());
                container.addView(adView);
                // Only the title and the call-to-action button are registered as clickable views.
                // native_icon_view is passed separately as the ad's icon view.
                nativeAd.registerViewForInteraction(adView, adView.findViewById(R.id.native_icon_view),
                        Arrays.<View>asList(title, callToAction));
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }
}
