/*
 * Robolectric tests that click a button on each simple screen and check which intent was started,
 * without launching the target activity. getNextStartedActivity returns a recorded intent, or null
 * if none was started, and a null makes the chained calls throw. The cast settings case is checked
 * both with and without an activity able to handle it.
 */
package com.zenvivo.miracast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The hub, the cast screen, the add-device screen and the trending screen. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static String clickAndGetStarted(Activity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        // Returns the class name of the intent's component, so it only works for explicit intents;
        // an action-only intent has a null component.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void hubOpensCastAndProfilesScreens() {
        MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(StartcastActivity.class.getName(), clickAndGetStarted(hub, R.id.cast));
        assertEquals(ResolutionActivity.class.getName(), clickAndGetStarted(hub, R.id.profiles));
    }

    @Test
    public void castAndAddDeviceButtonsOpenCastSettings() {
        Activity cast = Robolectric.buildActivity(StartcastActivity.class).setup().get();
        cast.findViewById(R.id.start_cast).performClick();
        assertEquals(Settings.ACTION_CAST_SETTINGS, shadowOf(cast).getNextStartedActivity().getAction());

        Activity addDevice = Robolectric.buildActivity(AdddeviceActivity.class).setup().get();
        addDevice.findViewById(R.id.add_device).performClick();
        assertEquals(Settings.ACTION_CAST_SETTINGS, shadowOf(addDevice).getNextStartedActivity().getAction());
    }

    private static void clickWithoutCastSettings(Class<? extends Activity> screen, int buttonId) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        activity.findViewById(buttonId).performClick();
        assertEquals("Cast settings are not available on this device", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void castButtonsWithoutACastSettingsScreenSayNoAndStayOpen() {
        // checkActivities(true) makes Robolectric refuse an intent that no declared activity
        // handles. startActivity then throws ActivityNotFoundException, and the toast branch of
        // both screens runs.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        clickWithoutCastSettings(StartcastActivity.class, R.id.start_cast);
        clickWithoutCastSettings(AdddeviceActivity.class, R.id.add_device);
    }

    @Test
    public void trendingExitFinishes() {
        Activity trending = Robolectric.buildActivity(TrendingActivity.class).setup().get();
        trending.findViewById(R.id.exit).performClick();
        // finish only marks the activity, so isFinishing reports it without driving the rest of
        // the lifecycle.
        assertTrue(trending.isFinishing());
    }
}
