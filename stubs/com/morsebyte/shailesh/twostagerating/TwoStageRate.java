/*
 * Working replacement for the TwoStageRate library (com.morsebyte.shailesh.twostagerating), which
 * no registry serves: only the members this app calls. It keeps the install time, launches and
 * events in SharedPreferences and shows the two-stage dialog: a rating, then the store stage for a
 * high rating or the feedback stage for a low one.
 */
package com.morsebyte.shailesh.twostagerating;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.EditText;
import android.widget.RatingBar;

public class TwoStageRate {
    private static TwoStageRate instance;

    private Context context;
    private int installDays, launchTimes, eventsTimes;
    private boolean resetOnDismiss, resetOnFeedBackDeclined, resetOnRatingDeclined, showAppIcon;
    private FeedbackReceivedListener feedbackReceivedListener;
    private FeedbackWithRatingReceivedListener feedbackWithRatingReceivedListener;
    private AlertDialog dialog;

    /** A new context counts as one launch; the install time is kept from the first call. */
    public static TwoStageRate with(Context context) {
        if (instance == null) {
            instance = new TwoStageRate();
        }
        if (instance.context != context) {
            instance.context = context;
            SharedPreferences prefs = instance.prefs();
            prefs.edit().putInt("launches", prefs.getInt("launches", 0) + 1)
                    .putLong("install_time", prefs.getLong("install_time", System.currentTimeMillis())).apply();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("two_stage_rate", Context.MODE_PRIVATE);
    }

    public TwoStageRate setInstallDays(int days) {
        installDays = days;
        return this;
    }

    public TwoStageRate setLaunchTimes(int times) {
        launchTimes = times;
        return this;
    }

    public TwoStageRate setEventsTimes(int times) {
        eventsTimes = times;
        return this;
    }

    public TwoStageRate resetOnDismiss(boolean reset) {
        resetOnDismiss = reset;
        return this;
    }

    public TwoStageRate resetOnFeedBackDeclined(boolean reset) {
        resetOnFeedBackDeclined = reset;
        return this;
    }

    public TwoStageRate resetOnRatingDeclined(boolean reset) {
        resetOnRatingDeclined = reset;
        return this;
    }

    public void setShowAppIcon(boolean show) {
        showAppIcon = show;
    }

    public void setFeedbackReceivedListener(FeedbackReceivedListener listener) {
        feedbackReceivedListener = listener;
    }

    public void setFeedbackWithRatingReceivedListener(FeedbackWithRatingReceivedListener listener) {
        feedbackWithRatingReceivedListener = listener;
    }

    public void incrementEvent() {
        prefs().edit().putInt("events", prefs().getInt("events", 0) + 1).apply();
    }

    /** Shows the rating stage once all three thresholds are met and no rating was given yet. */
    public void showIfMeetsConditions() {
        SharedPreferences prefs = prefs();
        long days = (System.currentTimeMillis() - prefs.getLong("install_time", 0)) / (24L * 3600 * 1000);
        if ((dialog != null && dialog.isShowing()) || prefs.getBoolean("done", false) || days < installDays
                || prefs.getInt("launches", 0) < launchTimes || prefs.getInt("events", 0) < eventsTimes) {
            return;
        }
        RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                dialog.dismiss();
                if (rating > 3) {
                    showStoreStage();
                } else {
                    showFeedbackStage(rating);
                }
            }
        });
        dialog = builder("How would you rate this app?", resetOnDismiss).setView(ratingBar)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        reset(resetOnDismiss);
                    }
                }).show();
    }

    private void showStoreStage() {
        dialog = builder("Would you rate us on the store?", resetOnRatingDeclined)
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        prefs().edit().putBoolean("done", true).apply();
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName())));
                    }
                }).show();
    }

    private void showFeedbackStage(final float rating) {
        final EditText feedback = new EditText(context);
        dialog = builder("What could we do better?", resetOnFeedBackDeclined).setView(feedback)
                .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        prefs().edit().putBoolean("done", true).apply();
                        String text = feedback.getText().toString();
                        if (feedbackReceivedListener != null) {
                            feedbackReceivedListener.onFeedbackReceived(text);
                        }
                        if (feedbackWithRatingReceivedListener != null) {
                            feedbackWithRatingReceivedListener.onFeedbackReceived(rating, text);
                        }
                    }
                }).show();
    }

    /** A stage's dialog whose "No, thanks" resets the counters when the given flag says so. */
    private AlertDialog.Builder builder(String title, final boolean resetOnDecline) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title)
                .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        reset(resetOnDecline);
                    }
                });
        return showAppIcon ? builder.setIcon(context.getApplicationInfo().icon) : builder;
    }

    /** Starts the counting over: install time now, no launches, no events. */
    private void reset(boolean resetFlag) {
        if (resetFlag) {
            prefs().edit().putLong("install_time", System.currentTimeMillis())
                    .putInt("launches", 0).putInt("events", 0).apply();
        }
    }
}
