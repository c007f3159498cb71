/*
 * Shows a list of named profiles with one banner ad below it. The floating action button opens
 * NewProfileDialogFragment. This activity is that dialog's listener, and its applyTexts adds an
 * LVItem to arrayList and refreshes the adapter built over that list. Tapping any row shows a
 * toast and opens AdddeviceActivity. An inner InterstitialAds helper, created in onCreate, starts
 * loading a Facebook interstitial at once and turns to AdMob after a Facebook error.
 */
package com.zenvivo.miracast;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zenvivo.miracast.Adapter.CustomListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ResolutionActivity extends AppCompatActivity implements NewProfileDialogFragment.NewProfileDialogListener {

    CustomListAdapter customListAdapter;
    ListView listView;
    /**
     * Passed to customListAdapter in onCreate; applyTexts appends here and then calls
     * notifyDataSetChanged on that adapter.
     */
    ArrayList<LVItem> arrayList=new ArrayList<>();
    /**
     * Ad container: filled by inflateAd with the native layout, or by loadAdMobBanner with the
     * AdMob view.
     */
    private NativeAdLayout nativeAdLayout;
  private InterstitialAds mInterstitialAds;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resolution);
        // Looked up before loadNativeBanner so that either ad path has a container to add into.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        // Requests the native banner first. If it fails, loadAdMobBanner places an AdMob banner into
        // the same container instead.
        loadNativeBanner();
        mInterstitialAds = new InterstitialAds(this, getString(R.string.fbInter));
        listView=findViewById(R.id.list_item);
        customListAdapter=new CustomListAdapter(arrayList,this);
        listView.setAdapter(customListAdapter);
        // Every row leads to the same screen; position and id are not used.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Toast.makeText(ResolutionActivity.this, "dfkl", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(ResolutionActivity.this,AdddeviceActivity.class));
            }
        });
        FloatingActionButton fab = findViewById(R.id.button_floating_action_welcome);
        fab.setImageResource(R.drawable.ic_add_black);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDialog();
            }
        });

    }

    /**
     * Uses the support fragment manager with the tag "new"; this activity is the
     * NewProfileDialogListener whose applyTexts adds the entry.
     */
    private void openDialog() {
        new NewProfileDialogFragment().show(getSupportFragmentManager(), "new");
    }

    @Override
    public void applyTexts(String profileName,int pos) {
        LVItem lvItem=new LVItem();
        lvItem.setName(profileName);
        lvItem.setPos(pos);
        arrayList.add(lvItem);
        customListAdapter.notifyDataSetChanged();
    }

    /**
     * The listener is set before loadAd so the result of the asynchronous request reaches it.
     */
    private void loadNativeBanner() {
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(this, this.getString(R.string.fb_native_banner));
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load, fall back to an AdMob banner
                loadAdMobBanner();
            }

            // Ignores callbacks for any ad other than the one created in this method.
            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                inflateAd(nativeBannerAd);

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });

        // Request an ad
        nativeBannerAd.loadAd();
    }

    /**
     * Clears any earlier view registration first. It inflates with attachToRoot false and then
     * adds the view explicitly, so inflate returns the LinearLayout itself rather than the
     * container.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // After removeAllViews empties ad_choices_container, index 0 puts the options view first.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the row when there is no call to
        // action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button respond to clicks; the social context and
        // sponsored label do not.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeBannerAd.registerViewForInteraction(
                adView,
                nativeAdIconView,
                clickableViews);
    }


    /**
     * Builds a standard BANNER-size AdMob view for the Ad_Mob_NativeBanner unit. It is added to
     * nativeAdLayout only on load, so a failed request leaves the container unchanged.
     */
    private void  loadAdMobBanner(){
        final AdView amBannerView = new AdView(ResolutionActivity.this);
                amBannerView.setAdUnitId(getString(R.string.Ad_Mob_NativeBanner));
                amBannerView.setAdSize(AdSize.BANNER);

                amBannerView.loadAd(new AdRequest.Builder().build());


                amBannerView.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // A refresh loads again into the view that is already shown.
                        if (amBannerView.getParent() == null) {
                            nativeAdLayout.addView(amBannerView);
                        }
                    }

                    // Failure goes only to the base class; no further fallback follows.
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                    }
                });
            }




    /**
     * Loads one interstitial per instance, trying Facebook first and AdMob after a Facebook error.
     * showAd shows whichever has loaded and prefers Facebook.
     */
    public class InterstitialAds {
        private static final String TAG = "InterAds";
        Context mContext;
        String FbAdId;

        private com.facebook.ads.InterstitialAd FbInterstitialAd;
        /**
         * True once either network has loaded an ad; cleared by either network's error.
         */
        private boolean AdLoadedFlag = false;
        private boolean AdRequestFlag = false;
        private boolean FbInterFlag = false;
        private boolean AmInterFlag = false;

        private InterstitialAd AmInterstitialAd;
        /**
         * Set when the Facebook interstitial is displayed, so a later Facebook error does not
         * start the AdMob load.
         */
        private boolean adShown = false;

        /**
         * The Facebook load begins as soon as the helper is constructed.
         */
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
                    adShown = true;
                    Log.e(TAG, "Fb show->" + mContext);
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    AdLoadedFlag = false;
                    Log.e(TAG, "Fb error->" + mContext + "->" + adError);
                    // For example, a load error with adShown false starts the AdMob request, while
                    // an error after display does not.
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

        /**
         * A failure here clears both AdMob flags and tries nothing further.
         */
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
                    Log.e(TAG, "Am error->" + mContext + "->" + errorCode);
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
         * Returns without effect until a load succeeds. Given AdLoadedFlag, FbInterFlag wins, then
         * AmInterFlag. For example, after a Facebook error and an AdMob load, FbInterFlag is still
         * false, so AdMob is shown.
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
