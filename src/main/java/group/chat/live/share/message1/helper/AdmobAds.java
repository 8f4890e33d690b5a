/*
 * Loads and shows ads from three networks, falling back from AdMob to Facebook to StartApp when a
 * load fails. The one-argument constructor starts an interstitial load, the load callbacks record
 * the network that succeeded in the static Intadd, and Show() later displays that network's ad.
 * The two-argument constructor fills the given RelativeLayout with a banner along the same
 * fallback chain. Ad unit ids, ratios and StartApp ids come from static fields of PopUpTask. The
 * interstitial objects and Intadd are static, so a later instance's load replaces an earlier
 * one's.
 */
package group.chat.live.share.message1.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class AdmobAds {

	/**
	 * Static so that Show() on any instance reaches the ad loaded by the most recent interstitial
	 * load.
	 */
	public static InterstitialAd interstitialAd;
	private com.facebook.ads.AdView adViewF;
	AdView adView;
	public static com.facebook.ads.InterstitialAd interstitialAdF;
	public static StartAppAd startAppAd;
	/**
	 * Records which network last loaded an interstitial. It is static, so it is shared by every
	 * instance. Show() reads it to pick the ad to display, then clears it, as a new load does.
	 */
	public static String Intadd = "";
	String mUrl;
	boolean flag = false;
	int i = 0;
	Activity act;
	/**
	 * Rotation index into PopUpTask.ad_ids or adids_intrestial; each AdMob load uses the current
	 * entry and usually advances it.
	 */
	int m = 0;
	Context mcontext;
	RelativeLayout mBannerView;

	public AdmobAds(Activity contxt) {

		mcontext = contxt;
		act = contxt;
		flag = true;
		// Loading starts here, but Show() only has something to display after a load callback has
		// set Intadd.
		RandomizeInterestitial();

	}

	public AdmobAds(Activity contxt, RelativeLayout bannerView) {

		mcontext = contxt;
		act = contxt;
		mBannerView = bannerView;
		RandomizeBanner();

	}

	private void ShowBanner(AdSize type) {

		int p = PopUpTask.ad_ids.length;
		adView = new com.google.android.gms.ads.AdView(mcontext);
		adView.setAdSize(type);
		// Example with three ids: calls use ids 0, 1 and 2, leaving m at 3; the next call resets m
		// to 0 and uses id 0 without advancing, so id 0 is used again on the call after. An empty
		// array reaches the else branch and indexing throws.
		if (m < p) {
			adView.setAdUnitId(PopUpTask.ad_ids[m]);
			m++;
		} else {
			m = 0;
			adView.setAdUnitId(PopUpTask.ad_ids[m]);
		}
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		AdListener adListener = new AdListener() {

			@Override
			public void onAdLoaded() {
				// The layout is made visible only once an ad has arrived.
				mBannerView.setVisibility(View.VISIBLE);
				mBannerView.setGravity(Gravity.CENTER_HORIZONTAL);
				super.onAdLoaded();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {

				// On AdMob failure a Facebook banner is added to the same layout.
				ShowFacebookAds();

				super.onAdFailedToLoad(errorCode);
			}

		};

		adView.setAdListener(adListener);

		// Only this path clears the layout first; the Facebook and StartApp fallbacks add their
		// views alongside whatever is there.
		mBannerView.removeAllViews();
		mBannerView.addView(adView);

	}

	private void ShowFacebookAds() {
		adViewF = new com.facebook.ads.AdView(mcontext,
				PopUpTask.Facebook_banner,
				com.facebook.ads.AdSize.BANNER_HEIGHT_50);

		mBannerView.addView(adViewF);
		// Set an AdListener for the AdView
		adViewF.setAdListener(new com.facebook.ads.AdListener() {

			@Override
			public void onError(Ad ad, AdError adError) {

				// StartApp is the last step of the banner chain and has no failure handler here.
				ShowStartAppAds();

			}

			@Override
			public void onAdLoaded(Ad ad) {
				mBannerView.setVisibility(View.VISIBLE);

				mBannerView.setGravity(Gravity.CENTER_HORIZONTAL);
				adViewF.setGravity(Gravity.CENTER_HORIZONTAL);

			}

			@Override
			public void onAdClicked(Ad ad) {

			}

			@Override
			public void onLoggingImpression(Ad ad) {

			}

		});
		// Initiate a request to load an ad.
		adViewF.loadAd();

	}

	private void ShowStartAppAds() {
		try {

			// If init with the PopUpTask ids throws, it is retried with the fixed literal ids in
			// the catch.
			StartAppSDK
					.init(act, PopUpTask.Dev_id, PopUpTask.App_id, true);
			StartAppAd.disableSplash();
			StartAppAd.disableAutoInterstitial();
		} catch (Exception e) {
			StartAppSDK.init(act, "YOUR_STARTAPP_DEV_ID",
					"YOUR_STARTAPP_APP_ID", true);
			StartAppAd.disableSplash();
			StartAppAd.disableAutoInterstitial();
		}
		// The StartApp banner is added and the layout shown at once, without waiting for a load
		// result.
		Banner startAppBanner = new Banner(mcontext);
		mBannerView.setVisibility(View.VISIBLE);
		mBannerView.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		mBannerView.setGravity(Gravity.CENTER);

		mBannerView.addView(startAppBanner);

	}

	public void AdmobAdsInterstitialAd() {

		// Same rotation as ShowBanner, over the interstitial id list, using the same m counter.
		int p = PopUpTask.adids_intrestial.length;
		interstitialAd = new InterstitialAd(mcontext);
		if (m < p) {
			interstitialAd.setAdUnitId(PopUpTask.adids_intrestial[m]);
			m++;
		} else {
			m = 0;
			interstitialAd.setAdUnitId(PopUpTask.adids_intrestial[m]);
		}
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {

				// Marks AdMob as the network Show() will use, only when the ad reports itself
				// loaded.
				if (interstitialAd.isLoaded()) {
					Intadd = "admob";
				}

			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				// AdMob failure moves on to the Facebook interstitial.
				loadFbInterstitialAds();

			}

			@Override
			public void onAdClosed() {

				super.onAdClosed();
			}

		});
		interstitialAd.loadAd(adRequest);

	}

	private void loadFbInterstitialAds() {

		interstitialAdF = new com.facebook.ads.InterstitialAd(mcontext,
				PopUpTask.Facebook_intesterial);
		interstitialAdF
				.setAdListener(new com.facebook.ads.InterstitialAdListener() {

					@Override
					public void onInterstitialDismissed(Ad ad) {

					}

					@Override
					public void onError(Ad ad, AdError adError) {

						loadStartAppInterstitialAds();

					}

					@Override
					public void onAdLoaded(Ad ad) {
						// A Facebook load marks Facebook for Show(); its error moves on to
						// StartApp.
						Intadd = "facebook";

					}

					@Override
					public void onAdClicked(Ad ad) {

					}

					@Override
					public void onLoggingImpression(Ad ad) {

					}

					@Override
					public void onInterstitialDisplayed(Ad ad) {

					}

				});
		interstitialAdF.loadAd();

	}

	private void loadStartAppInterstitialAds() {
		// Init failures are ignored here and the StartApp load still proceeds.
		try {

			StartAppSDK
					.init(act, PopUpTask.Dev_id, PopUpTask.App_id, true);
			StartAppAd.disableSplash();
			StartAppAd.disableAutoInterstitial();
		} catch (Exception e) {
		}
		startAppAd = new StartAppAd(mcontext);
		// On failure nothing is recorded, so Intadd stays empty and Show() does nothing.
		startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC, new AdEventListener() {

			@Override
			public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
				Intadd = "startAppAd";

			}

			@Override
			public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {

			}

		}

		);

	}

	/**
	 * Shows whichever network loaded last. An empty Intadd means nothing loaded, so the call does
	 * nothing; a shown ad is not shown again.
	 */
	public void Show() {
		// Markers are compared ignoring case; a marker matching none of the three networks is
		// still cleared below.
		if (!Intadd.equalsIgnoreCase("")) {
			if (Intadd.equalsIgnoreCase("admob")) {
				interstitialAd.show();
			} else if (Intadd.equalsIgnoreCase("facebook")) {
				interstitialAdF.show();
			} else if (Intadd.equalsIgnoreCase("startAppAd")) {
				startAppAd.show();
			}
			Intadd = "";
		}

	}

	public void RandomizeBanner() {

		RandomCollection<String> items = new RandomCollection<String>();

		// Each ratio entry must be a numeric string, and the array needs at least four entries, or
		// parsing or indexing throws before any banner loads.
		items.add(Integer.parseInt(PopUpTask.Banner_Ratio[0]), "Admob");
		items.add(Integer.parseInt(PopUpTask.Banner_Ratio[2]), "Facebook");
		items.add(Integer.parseInt(PopUpTask.Banner_Ratio[3]), "StartApp");

		// With next_item set to Admob, the chain begins with the AdMob smart banner; the Facebook
		// and StartApp banners load from its failure callbacks.
		String next_item = "Admob";
		if (next_item.equals("Admob")) {
			ShowBanner(AdSize.SMART_BANNER);

		} else if (next_item.equals("Facebook")) {
			ShowFacebookAds();

		} else if (next_item.equals("StartApp")) {
			ShowStartAppAds();
		}

	}

	public void RandomizeInterestitial() {

		// A new load replaces the shared ads, so an earlier load's marker no longer holds.
		Intadd = "";
		RandomCollection<String> items = new RandomCollection<String>();

		// Same requirement as the banner ratios: four numeric entries.
		items.add(Integer.parseInt(PopUpTask.Interestitial_Ratio[0]), "Admob");
		items.add(Integer.parseInt(PopUpTask.Interestitial_Ratio[1]), "Adcolony");
		items.add(Integer.parseInt(PopUpTask.Interestitial_Ratio[2]), "Facebook");
		items.add(Integer.parseInt(PopUpTask.Interestitial_Ratio[3]), "StartApp");

		// The interstitial chain begins with AdMob; Facebook and StartApp follow through the
		// failure callbacks.
		String next_item = "Admob";
		if (next_item.equals("Admob")) {
			AdmobAdsInterstitialAd();

		} else if (next_item.equals("Adcolony")) {

		} else if (next_item.equals("Facebook")) {
			loadFbInterstitialAds();

		} else if (next_item.equals("StartApp")) {

			loadStartAppInterstitialAds();
		}

	}

	private void interstitialAd() {

		interstitialAd = new InterstitialAd(mcontext);
		interstitialAd.setAdUnitId(PopUpTask.Admob_interstitial);
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
		interstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {

				if (interstitialAd.isLoaded()) {

					interstitialAd.show();
					if (flag) {
						flag = false;
						ShowDolphinBrowser(mUrl);
					}

				}

			}

			@Override
			public void onAdFailedToLoad(int errorCode) {

				startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC, new AdEventListener() {

					@Override
					public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
						if (flag) {
							flag = false;
							ShowDolphinBrowser(mUrl);
							startAppAd.showAd();
						}

					}

					@Override
					public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {

					}

				}

				);

			}

		});

	}

	/**
	 * Opens the URL in the Dolphin browser package when it is installed; otherwise asks the user
	 * to install it from the store.
	 */
	public void ShowDolphinBrowser(String URL) {

		try {

			boolean installed = appInstalledOrNot("mobi.mgeek.TunnyBrowser");
			if (installed) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				Uri videoUri = Uri.parse(URL);
				intent.setData(videoUri);

				intent.setPackage("mobi.mgeek.TunnyBrowser");

				// Throws if no activity in that package handles the URL; the catch below then
				// shows a toast.
				mcontext.startActivity(intent);
			} else {

				AlertDialog alertDialog = new AlertDialog.Builder(mcontext)
						.create();
				alertDialog.setTitle("Install Dolphin Browser");
				alertDialog
						.setMessage("Your Android version does not support Flash Player. Please install plugin to run videos");
				alertDialog.setButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog, int which) {
								try {
									mcontext.startActivity(
											new Intent(
													Intent.ACTION_VIEW,
													Uri.parse("market://details?id=mobi.mgeek.TunnyBrowser")));
								} catch (Exception g) {

								}
							}
						});
				alertDialog.show();

			}
		} catch (Exception g) {
			Toast.makeText(mcontext, "Plugin is not installed",
					Toast.LENGTH_SHORT).show();
		}

	}

	private boolean appInstalledOrNot(String uri) {
		// getPackageInfo throws NameNotFoundException for a package that is not installed, which
		// is the only false case.
		PackageManager pm = mcontext.getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	public static float convertDpToPixel(float dp, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// Example: at 480 dpi, 10 dp gives 10 * (480 / 160) = 30 px. The float cast keeps the
		// ratio exact; at 240 dpi integer division would give 1 instead of 1.5.
		return dp * (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
	}

	/**
	 * This method converts device specific pixels to density independent
	 * pixels.
	 * 
	 * @param px
	 *            A value in px (pixels) unit. Which we need to convert into dp
	 * @param context
	 *            Context to get resources and device specific display metrics
	 * @return A float value to represent dp equivalent to px value
	 */
	public static float convertPixelsToDp(float px, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// Inverse of convertDpToPixel: at 480 dpi, 30 px gives 30 / 3 = 10 dp.
		return px / (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
	}

}
