/*
 * Runs the app's start screen: it loads ads, shows a horizontal list of other apps fetched from a
 * JSON web service, sets up a rating prompt, and offers a start button and an options menu.
 * onCreate binds the empty mApplist to mAdapter, then getTrendingAppdata posts a form request with
 * Volley. The response handler appends parsed entries to that same list and notifies the adapter,
 * so the list object must stay the one the adapter holds. The nested InterstitialAds loads a
 * Facebook interstitial first and falls back to a Google Mobile Ads one on error. Pressing back
 * opens TrendingActivity and finishes this screen.
 */
package com.zenvivo.miracast;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.morsebyte.shailesh.twostagerating.FeedbackReceivedListener;
import com.morsebyte.shailesh.twostagerating.FeedbackWithRatingReceivedListener;
import com.morsebyte.shailesh.twostagerating.TwoStageRate;
import com.zenvivo.miracast.Adapter.TrendingAppAdapter;
import com.zenvivo.miracast.Model.TrendingApp;
import com.zenvivo.miracast.adshelper.NativeAds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends AppCompatActivity {

	public static final String TAG = StartActivity.class.getCanonicalName();

	RecyclerView mAppRecycler;
	/**
	 * Shared with mAdapter in onCreate; the Volley response appends to it in place, so replacing
	 * the reference would hide new items from the adapter.
	 */
	ArrayList<TrendingApp> mApplist;
	TrendingAppAdapter mAdapter;

	RequestQueue requestQueue;
	StringRequest stringRequest;

	String Url = "https://applist-service.example/service/appList/format/json";
	/**
	 * Base address from the response's APP_ICON_URL, prepended to each item's icon name.
	 */
	String iconPrimaryUrl;

	ImageView startButton;

	/**
	 * Replaced with a fresh instance in onResume, so the start button always shows the ad of the
	 * most recently created instance.
	 */
	private InterstitialAds mInterstitialAds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);

		// The constructor starts loading at once, so an ad can be ready by the time the start
		// button is pressed.
		mInterstitialAds = new InterstitialAds(this, getString(R.string.fbInter2));
		// Find the Native Ad Container
		RelativeLayout fbAdContainer = findViewById(R.id.native_ad_container);
		new NativeAds(StartActivity.this, fbAdContainer,getString(R.string.nativeFb));

		mAppRecycler = findViewById(R.id.more_apps);
		mAppRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		mAppRecycler.setHasFixedSize(true);
		mApplist = new ArrayList<>();
		mAdapter = new TrendingAppAdapter(this, mApplist, R.layout.more_app_card);
		mAppRecycler.setAdapter(mAdapter);

		startButton = findViewById(R.id.strbtn);
		startButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(StartActivity.this, MainActivity.class));
				// MainActivity is started first; showAd does nothing when no ad has loaded, so
				// navigation never waits on an ad.
				mInterstitialAds.showAd();

			}
		});

		initTwoStage();
		// Counts one rating event per creation of this activity, against the event threshold of 2
		// set in initTwoStage.
		TwoStageRate.with(this).incrementEvent();

		// Runs asynchronously; the list stays empty until a response arrives.
		getTrendingAppdata();
	}

	/**
	 * Builds a new request queue on each call and POSTs screen_id and app_id with a Basic
	 * Authorization header; Volley delivers the listeners on the main thread, so the adapter can
	 * be updated directly.
	 */
	private void getTrendingAppdata() {
		requestQueue = Volley.newRequestQueue(StartActivity.this);
		stringRequest = new StringRequest(Request.Method.POST, Url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				if (response != null) {
					Log.e(TAG, "Response:" + response);
					try {
						JSONObject jsonObject = new JSONObject(response);
						// All three keys are required; if any is missing, nothing is added and no
						// error is raised.
						if (jsonObject.has("status") && jsonObject.has("APP_ICON_URL") && jsonObject.has("result")) {
							// getBoolean throws JSONException for a value that is neither a
							// boolean nor "true"/"false", which the catch below absorbs.
							if (jsonObject.getBoolean("status")) {
								iconPrimaryUrl = jsonObject.getString("APP_ICON_URL");
								JSONArray jsonArray = jsonObject.getJSONArray("result");
								for (int a = 0; a < jsonArray.length(); a++) {
									JSONObject data = jsonArray.getJSONObject(a);
									// Items lacking any of the three keys are skipped one by one,
									// without stopping the loop.
									if (data.has("application_link") && data.has("application_name") && data.has("icon")) {
										String appLink = data.getString("application_link");
										String appName = data.getString("application_name");
										String appIcon = iconPrimaryUrl + data.getString("icon");
										mApplist.add(new TrendingApp(appName, appLink, appIcon));
									}
								}
								// One notify after the loop; it also runs when no item qualified.
								mAdapter.notifyDataSetChanged();

							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<>();
				params.put("screen_id", "1");
				params.put("app_id", "7");

				return params;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<>();
				String creds = String.format("%s:%s", "YOUR_USERNAME", "YOUR_PASSWORD");
				// NO_WRAP keeps the Base64 output on one line, since a line break inside a header
				// value would corrupt the request.
				String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
				headers.put("Authorization", auth);
				return headers;
			}
		};
		requestQueue.add(stringRequest);
	}

	private void initTwoStage() {
		TwoStageRate twoStageRate = TwoStageRate.with(this);
		// Thresholds for the prompt: 5 install days, 2 events and 5 launches.
		twoStageRate.setInstallDays(5)
				.setEventsTimes(2)
				.setLaunchTimes(5);

		// Dismissing or declining resets the counters, so the thresholds must be met again before
		// the next prompt.
		twoStageRate.resetOnDismiss(true)
				.resetOnFeedBackDeclined(true)
				.resetOnRatingDeclined(true);

		twoStageRate.setShowAppIcon(true);

		twoStageRate.showIfMeetsConditions();

		twoStageRate.setFeedbackReceivedListener(new FeedbackReceivedListener() {
			@Override
			public void onFeedbackReceived(String feedback) {
				Toast.makeText(StartActivity.this, feedback, Toast.LENGTH_SHORT).show();
			}
		});
		twoStageRate.setFeedbackWithRatingReceivedListener(new FeedbackWithRatingReceivedListener() {
			@Override
			public void onFeedbackReceived(float rating, String feedback) {
				// For rating 4 and feedback "ok", the toast reads "Rating :4.0Feedback :ok".
				Toast.makeText(StartActivity.this, "Rating :" + rating + "Feedback :" + feedback, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Creating a new instance here starts another Facebook load on every resume, including the
		// one that follows onCreate.
		mInterstitialAds = new InterstitialAds(this, getString(R.string.fbInter2));
		TwoStageRate.with(this)
				.showIfMeetsConditions();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.context_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Every selection returns true, including ids not matched by any case.
		switch (item.getItemId()) {

			case R.id.rate_us: {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.zenvivo.miracast"));
				startActivity(i);
				break;
			}
			case R.id.pri_pol: {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("https://privacy-policy.example/privacy-policy.html"));
				startActivity(i);
				break;
			}
			// Any exception from building or starting the share chooser is caught and ignored.
			case R.id.share:
				try {
					Intent i = new Intent(Intent.ACTION_SEND);
					i.setType("text/plain");
					i.putExtra(Intent.EXTRA_SUBJECT, "miracast");
					String shareText = "\nDownload miracast App For screen mirroring with TV\nDownload Link Here.\n";
					shareText = shareText + "https://play.google.com/store/apps/details?id=" + "com.zenvivo.miracast" + "\n\n";
					i.putExtra(Intent.EXTRA_TEXT, shareText);
					startActivity(Intent.createChooser(i, "Choose one"));
				} catch (Exception e) {
				}
		}

		return true;
	}

	@Override
	public void onBackPressed() {
		// super finishes this activity by default; TrendingActivity is then started in its place.
		super.onBackPressed();
		startActivity(new Intent(this, TrendingActivity.class));
		finish();
	}





	/**
	 * Requests a Facebook interstitial on construction and, if that load errors before any ad was
	 * displayed, requests a Google Mobile Ads interstitial instead; showAd displays whichever one
	 * loaded, preferring Facebook.
	 */
	public class InterstitialAds {
		/**
		 * True while either network has a loaded ad; cleared by a load error from either one.
		 */
		private boolean AdLoadedFlag = false;
		private boolean AdRequestFlag = false;
		private boolean FbInterFlag = false;
		private boolean AmInterFlag = false;
		/**
		 * Set once the Facebook ad is displayed, so a later error does not trigger the fallback
		 * load.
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
					AdLoadedFlag = false;
					Log.e(TAG, "Fb error->" + mContext + "->" + adError);
					if (!adShown) {
						// The fallback is requested only once per error, and a failed Google load
						// is not retried.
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

		/**
		 * Example: Facebook errors and Google loads, giving AdLoadedFlag true, FbInterFlag false
		 * and AmInterFlag true, so the Google ad is shown.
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
