/*
 * Shows a splash screen for 5000 ms, then opens StartActivity, finishes itself and asks its
 * interstitial helper to show an ad. The helper is built in onCreate, so loading has the whole
 * delay to finish. If nothing has loaded by then, showAd does nothing. The delayed task runs on a
 * Handler that onDestroy clears. The inner InterstitialAds tries Facebook first, and AdMob only
 * after a Facebook error that comes before any display.
 */
package com.zenvivo.miracast;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashActivity extends AppCompatActivity {
   private  InterstitialAds mInterstitialAds;
   /**
    * Kept as a field so onDestroy can remove the pending task.
    */
   private Handler handler;
    public static final String TAG = "SplashActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
         // Built before the delay is posted, so the interstitial request starts at launch.
         mInterstitialAds = new InterstitialAds(SplashActivity.this, getString(R.string.fbInter));
        handler = new Handler();
        // Runs once, 5000 ms after onCreate, in this order: start the next screen, finish, then
        // show the ad.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                startActivity(new Intent(SplashActivity.this, StartActivity.class));
                finish();


                // Reads the flags as they are at that moment; an ad that loads after this call is
                // never shown by this activity.
                mInterstitialAds.showAd();
            }
        }, 5000);
    }

    @Override
    protected void onDestroy() {
        // Leaving before the delay cancels the start screen and the ad.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    /**
     * Same load-and-fallback logic as the helper in ResolutionActivity, logging under this
     * activity's TAG.
     */
    public class InterstitialAds {
        Context mContext;
        String FbAdId;

        private com.facebook.ads.InterstitialAd FbInterstitialAd;
        /**
         * True after either network loads; set back to false by either network's error.
         */
        private boolean AdLoadedFlag = false;
        private boolean AdRequestFlag = false;
        private boolean FbInterFlag = false;
        private boolean AmInterFlag = false;

        private InterstitialAd AmInterstitialAd;
        /**
         * Becomes true on Facebook display and blocks the AdMob fallback from then on.
         */
        private boolean adShown=false;

        public InterstitialAds(Context mContext, String fbAdId) {

            this.mContext = mContext;
            this.FbAdId = fbAdId;
            Log.e(TAG, "Constuctor->" + this.mContext);
            loadFbInterstitialAd();
        }

        private void loadFbInterstitialAd() {
            AdRequestFlag = true;
            FbInterstitialAd = new com.facebook.ads.InterstitialAd(mContext, FbAdId);
            FbInterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    adShown=true;
                    Log.e(TAG, "Fb show->" + mContext);
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    AdLoadedFlag = false;
                    Log.e(TAG, "Fb error->" +  mContext+ "->" + adError);
                    // The AdMob request is made only if no Facebook interstitial has been
                    // displayed yet.
                    if (!adShown){
                    loadAmInterstitialAd();}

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
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    AmInterFlag = false;
                    AdLoadedFlag = false;
                    Log.e(TAG, "Am error->" + mContext+ "->" + errorCode);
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

        /**
         * When both flags are set, the Facebook ad is shown; when AdLoadedFlag is false, the call
         * has no effect.
         */
        public void showAd() {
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
