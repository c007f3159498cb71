/*
 * Robolectric tests of the profiles screen and its banner. Profiles are added through the real
 * dialog: addProfile clicks the floating button, finds the fragment by the tag new, fills in and
 * confirms the dialog, and idles the looper after each click so posted work has run. Two tests
 * each turn on one fill switch, one per ad library, and the @After hook resets both so every test
 * begins with neither ad filling.
 */
package com.zenvivo.miracast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Profiles, and ResolutionActivity's native banner with its AdMob fallback. */
@RunWith(RobolectricTestRunner.class)
public class ResolutionActivityTest {

    @After
    public void noFill() {
        AdSettings.setTestMode(false);
        AdRequest.setTestFill(false);
    }

    private static void addProfile(ResolutionActivity activity, String name, int resolution) {
        activity.findViewById(R.id.button_floating_action_welcome).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog can only be found after the looper idles, because showing a DialogFragment
        // commits a fragment transaction that runs later rather than at once.
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("new");
        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        ((EditText) dialog.findViewById(R.id.profile_name)).setText(name);
        ((Spinner) dialog.findViewById(R.id.resolution)).setSelection(resolution);
        // Clicking the positive button runs the dialog's OK listener, which is what reaches the
        // activity's applyTexts.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void profilesAddedThroughTheDialogShowAsRowsThatOpenAddDevice() {
        ResolutionActivity activity = Robolectric.buildActivity(ResolutionActivity.class).setup().get();
        addProfile(activity, "Living room", 2);
        addProfile(activity, "Office", 0);

        ListView list = activity.findViewById(R.id.list_item);
        assertEquals(2, list.getCount());
        // Measuring and laying out the list makes it create row views. Before this, getChildCount
        // is 0 even though the adapter reports two items.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getChildCount());
        // Rows keep the order in which they were added, so Living room is child 0 and Office is
        // child 1.
        assertEquals("Living room", text(list.getChildAt(0), R.id.row_name));
        assertEquals("1920x1080", text(list.getChildAt(0), R.id.row_resolution));
        assertEquals("Office", text(list.getChildAt(1), R.id.row_name));
        assertEquals("640x480", text(list.getChildAt(1), R.id.row_resolution));

        // performItemClick goes through the list's item click listener. getNextStartedActivity
        // reports the intent that was started without running that activity.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(AdddeviceActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void filledNativeBannerIsInflatedWithItsTexts() {
        AdSettings.setTestMode(true);
        ResolutionActivity activity = Robolectric.buildActivity(ResolutionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NativeAdLayout container = activity.findViewById(R.id.native_banner_ad_container);
        // A filled native ad inflates exactly one child into the container. Its texts come from
        // the ad's advertiser name and call to action.
        assertEquals(1, container.getChildCount());
        assertEquals("Stand-in advertiser", text(container, R.id.native_ad_title));
        assertEquals("Install", text(container, R.id.native_ad_call_to_action));
    }

    @Test
    public void failedNativeBannerFallsBackToAnAdMobBannerOnceItLoadsAndKeepsItOnRefresh() {
        AdRequest.setTestFill(true);
        ResolutionActivity activity = Robolectric.buildActivity(ResolutionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NativeAdLayout container = activity.findViewById(R.id.native_banner_ad_container);
        // With the native ad unfilled and the AdMob test fill on, the container's only child is
        // the AdView.
        assertEquals(1, container.getChildCount());
        assertEquals(AdView.class, container.getChildAt(0).getClass());

        ((AdView) container.getChildAt(0)).loadAd(new AdRequest.Builder().build());
        // A second load on the same AdView must not add another child, so the count stays at 1.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, container.getChildCount());
    }
}
