/*
 * Robolectric tests of StartActivity. start sets the public Url field on the activity before
 * setup, so the trending request goes either to a local AppListServer or to NO_SERVICE. The
 * request runs on real threads, so waitFor sleeps and idles the main looper until a condition
 * holds or about five seconds pass. The rating test writes the two_stage_rate preferences directly
 * so that a second start crosses the prompt's thresholds.
 */
package com.zenvivo.miracast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import applist.AppListServer;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start screen: trending apps, start button, menu, rating prompt, back. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /** A closed port on this machine: the trending request fails at once. */
    static final String NO_SERVICE = "http://127.0.0.1:1/service/appList/format/json";

    static StartActivity start(String url) {
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class);
        // Url must be set between buildActivity and setup. buildActivity only constructs the
        // activity, while setup runs the lifecycle that reads the field.
        controller.get().Url = url;
        return controller.setup().get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The loop runs at most 200 rounds of 25 ms, about 5 seconds. waitFor returns silently on
        // timeout, so the assertion after it is what fails.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void trendingAppsShowOneCardPerWellFormedEntryAndOpenTheirLinks() throws Exception {
        AppListServer server = new AppListServer(new File("stubs/applist/apps.json"));
        try {
            StartActivity activity = start(server.url());
            RecyclerView row = activity.findViewById(R.id.more_apps);
            waitFor(() -> row.getAdapter().getItemCount() > 0);
            assertEquals(2, row.getAdapter().getItemCount());

            // Measuring and laying out the RecyclerView at 1000 by 200 creates the card views, so
            // getChildAt(1), the second card, exists.
            row.measure(1000, 200);
            row.layout(0, 0, 1000, 200);
            ImageView icon = row.getChildAt(1).findViewById(R.id.app_icon);
            // The icon arrives through a separate ImageRequest from the name, so it needs its own
            // wait.
            waitFor(() -> icon.getDrawable() != null);
            assertNotNull(icon.getDrawable());
            assertEquals("Video Player", ((TextView) row.getChildAt(1).findViewById(R.id.app_name)).getText());

            // The click runs the card's listener, which starts ACTION_VIEW on the entry's link.
            row.getChildAt(1).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("https://apps.example/video-player", intent.getDataString());
        } finally {
            // The server is stopped in finally so that a failing assertion does not leave its port
            // bound for later tests.
            server.stop();
        }
    }

    @Test
    public void failedRequestLeavesTheRowEmpty() throws Exception {
        StartActivity activity = start(NO_SERVICE);
        // With nothing to wait for, waitFor serves as a one-second pump. It keeps idling the
        // looper, so any late failure callback has run before the count is checked.
        long until = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > until);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.more_apps)).getAdapter().getItemCount());
    }

    @Test
    public void startButtonOpensMainActivity() {
        StartActivity activity = start(NO_SERVICE);
        activity.findViewById(R.id.strbtn).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuOpensRatePagePrivacyPolicyAndShareChooser() {
        StartActivity activity = start(NO_SERVICE);
        // Menu items are fed straight to onOptionsItemSelected as RoboMenuItem objects, so no menu
        // is inflated or shown.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.rate_us));
        assertEquals("https://play.google.com/store/apps/details?id=com.zenvivo.miracast",
                shadowOf(activity).getNextStartedActivity().getDataString());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.pri_pol));
        assertEquals("https://privacy-policy.example/privacy-policy.html",
                shadowOf(activity).getNextStartedActivity().getDataString());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent as its EXTRA_INTENT, and the subject and text are
        // checked on that inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("miracast", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.zenvivo.miracast"));
    }

    @Test
    public void backOpensTrendingActivityAndFinishes() {
        StartActivity activity = start(NO_SERVICE);
        activity.onBackPressed();
        assertEquals(TrendingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ratingPromptShowsOncePastThresholdsAndFeedbackShowsAsToast() {
        StartActivity first = start(NO_SERVICE);
        assertEquals(null, ShadowDialog.getLatestDialog());
        // The install time is set six days back (6 × 24 × 3600 × 1000 ms) and the launch count to
        // 4. The second start then crosses the thresholds and shows the rating dialog, while the
        // first start showed none.
        first.getSharedPreferences("two_stage_rate", 0).edit()
                .putLong("install_time", System.currentTimeMillis() - 6 * 24 * 3600 * 1000L)
                .putInt("launches", 4).apply();

        start(NO_SERVICE);
        AlertDialog rating = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        ((RatingBar) shadowOf(rating).getView()).setRating(2);

        // Setting a rating of 2 opens a feedback dialog at once, so the latest dialog is now that
        // one.
        AlertDialog feedback = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(feedback).getView()).setText("too many ads");
        feedback.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Two toasts are expected by the end. The latest joins the rating and the feedback with no
        // separator between them.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Rating :2.0Feedback :too many ads", ShadowToast.getTextOfLatestToast());
    }
}
