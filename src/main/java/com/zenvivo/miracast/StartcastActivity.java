/*
 * Shows a screen with a native ad and a button that opens the system cast settings, showing a
 * toast when no activity on the device handles that action. An InterstitialAds instance is created
 * in onCreate, which starts its load, but showAd is not called in this file. The nested
 * InterstitialAds follows the same order as the one in StartActivity: it loads a Facebook
 * interstitial and, if that load errors before any ad was displayed, loads a Google Mobile Ads
 * interstitial; showAd prefers whichever loaded from Facebook.
 */
package com.zenvivo.miracast;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zenvivo.miracast.adshelper.NativeAds;

public class StartcastActivity extends AppCompatActivity {

	ImageView startCast;

	private InterstitialAds mInterstitialAds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_startcast);
		mInterstitialAds = new InterstitialAds(this, getString(R.string.fbInter2));
		// Find the Native Ad Container
		RelativeLayout fbAdContainer = findViewById(R.id.native_ad_container);
		// The constructor alone fills the container; the instance is not kept.
		new NativeAds(StartcastActivity.this, fbAdContainer,getString(R.string.nativeFb));

		startCast = findViewById(R.id.start_cast);

		startCast.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				try {
					// Settings.ACTION_CAST_SETTINGS may have no handler on some devices, which
					// raises ActivityNotFoundException and leads to the toast below instead of a
					// crash.
					startActivity(new Intent (Settings.ACTION_CAST_SETTINGS));
				} catch (ActivityNotFoundException e) {
					Toast.makeText(StartcastActivity.this, "Cast settings are not available on this device", Toast.LENGTH_SHORT).show();
				}

			}
		});

	}

	/**
	 * Loads a Facebook interstitial at construction and keeps flags that record which network has
	 * a ready ad, so showAd can pick one.
	 */
	public class InterstitialAds {
		private boolean AdLoadedFlag = false;
		private boolean AdRequestFlag = false;
		private boolean FbInterFlag = false;
		private boolean AmInterFlag = false;
		/**
		 * Set when the Facebook ad is displayed, so a later error does not trigger the Google
		 * fallback load.
		 */
		private boolean adShown = false;
		private InterstitialAd AmInterstitialAd;
		private com.facebook.ads.InterstitialAd FbInterstitialAd;
		private static final String TAG = "InterAds";
		Context mContext;
		String FbAdId;

		public InterstitialAds(Context mContext, String FbAdId) {
			this.mContext = mContext;
			this.FbAdId = FbAdId;
			Log.e(TAG, "Constuctor->" + this.mContext);
			loadFbInterstitialAd();
		}

		private void loadFbInterstitialAd() {
			AdRequestFlag = true;
			FbInterstitialAd = new com.facebook.ads.InterstitialAd(mContext, FbAdId);
			FbInterstitialAd.setAdListener(new InterstitialAdListener() {
				@Override
				public void onInterstitialDisplayed(Ad ad) {
					adShown = true;
					Log.e(TAG, "Fb show->" + mContext);
				}

				@Override
				public void onInterstitialDismissed(Ad ad) {

				}

				@Override
				public void onError(Ad ad, AdError adError) {
					// Clearing the flag makes showAd do nothing until the fallback finishes
					// loading.
					AdLoadedFlag = false;
					Log.e(TAG, "Fb error->" + mContext + "->" + adError);
					if (!adShown) {
						loadAmInterstitialAd();
					}
				}

				@Override
				public void onAdLoaded(Ad ad) {
					AdLoadedFlag = true;
					FbInterFlag = true;
					Log.e(TAG, "Fb loaded->" + mContext);
				}

				@Override
				public void onAdClicked(Ad ad) {

				}

				@Override
				public void onLoggingImpression(Ad ad) {

				}
			});
			FbInterstitialAd.loadAd();
		}

		private void loadAmInterstitialAd() {
			AdRequestFlag = true;
			AmInterstitialAd = new InterstitialAd(mContext);
			AmInterstitialAd.setAdUnitId(mContext.getString(R.string.interstitial_full_screen));
			AmInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdFailedToLoad(int i) {
					super.onAdFailedToLoad(i);
					// A failed Google load clears both flags and is not retried.
					AmInterFlag = false;
					AdLoadedFlag = false;
					Log.e(TAG, "Am error->" + mContext + "->" + i);
				}

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					AdLoadedFlag = true;
					AmInterFlag = true;
					Log.e(TAG, "Am loaded->" + mContext);
				}
			});
			AmInterstitialAd.loadAd(new AdRequest.Builder().build());
		}

		public void showAd() {
			// With nothing loaded this is a no-op; when Facebook has loaded, its ad is shown
			// rather than the Google one.
			if (AdLoadedFlag) {
				if (FbInterFlag) {
					Log.e(TAG, "Fb ready show->" + mContext);
					FbInterstitialAd.show();
				} else if (AmInterFlag) {
					Log.e(TAG, "Am ready show->" + mContext);
					AmInterstitialAd.show();
				}
			}
		}
	}
}
