/*
 * Robolectric tests of ad loading. Each test that needs a filled ad turns on AdSettings test mode,
 * and the @After hook turns it off again so the next test starts without a fill. The helpers read
 * private fields by reflection, so renaming those fields in StartcastActivity.InterstitialAds
 * breaks these tests at run time rather than at compile time.
 */
package com.zenvivo.miracast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdSettings;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The interstitial helpers' Facebook-then-AdMob order, and NativeAds. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @After
    public void noFill() {
        AdSettings.setTestMode(false);
    }

    /**
     * Reads a field declared by the object's own class only, not an inherited one. A wrong name
     * throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Builds and fully sets up the cast screen, then drains the main looper so that ad callbacks
     * posted during creation have run before the interstitial helper is read.
     */
    private static Object castScreenInterstitial() throws Exception {
        StartcastActivity activity = Robolectric.buildActivity(StartcastActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return field(activity, "mInterstitialAds");
    }

    @Test
    public void facebookErrorRequestsAdMobAndNothingShowsWhenNeitherLoaded() throws Exception {
        StartcastActivity.InterstitialAds ads = (StartcastActivity.InterstitialAds) castScreenInterstitial();
        assertNotNull(field(ads, "AmInterstitialAd"));
        ads.showAd();
        assertEquals(false, field(ads, "adShown"));
        assertEquals(false, field(ads, "AdLoadedFlag"));
    }

    @Test
    public void loadedFacebookAdShowsAndALaterErrorRequestsNoAdMob() throws Exception {
        AdSettings.setTestMode(true);
        StartcastActivity.InterstitialAds ads = (StartcastActivity.InterstitialAds) castScreenInterstitial();
        ads.showAd();
        assertEquals(true, field(ads, "adShown"));

        // Test mode is switched off before reloading, so the second request gets an error. A null
        // AmInterstitialAd afterwards shows that an error after a shown ad creates no AdMob ad.
        AdSettings.setTestMode(false);
        ((com.facebook.ads.InterstitialAd) field(ads, "FbInterstitialAd")).loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(field(ads, "AmInterstitialAd"));
    }

    @Test
    public void nativeAdFillsTheContainerOnlyWhenFilled() {
        // NO_SERVICE keeps the trending request from reaching a server, so only the native ad
        // differs between the two starts.
        StartActivity empty = StartActivityTest.start(StartActivityTest.NO_SERVICE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((RelativeLayout) empty.findViewById(R.id.native_ad_container)).getChildCount());

        AdSettings.setTestMode(true);
        StartActivity filled = StartActivityTest.start(StartActivityTest.NO_SERVICE);
        shadowOf(Looper.getMainLooper()).idle();
        RelativeLayout container = filled.findViewById(R.id.native_ad_container);
        assertEquals(1, container.getChildCount());
        assertEquals("Stand-in advertiser", ((TextView) container.findViewById(R.id.native_ad_title)).getText());
    }
}
