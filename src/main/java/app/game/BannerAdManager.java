/*
 * Shows a bottom-anchored adaptive banner and full-screen interstitials through the Google Mobile
 * Ads SDK for one activity. start creates the banner and begins loading both ads. Each ad retries
 * a failed load up to three times in a row before its counter resets. The banner joins the layout
 * only once it has loaded, and setBannerVisible toggles it afterwards. showInterstitial stores a
 * callback that is told when the ad closes, fails to show, or is not ready, and each used
 * interstitial is dropped and a new one requested.
 */
package app.game;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import app.game2.ToggleCallback;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class BannerAdManager {

	private final Activity		activity;
	private final String		bannerUnitId;
	private final String		interstitialUnitId;
	private AdView   adView;
	/**
	 * True after the latest banner load succeeded; setBannerVisible shows the view only then.
	 */
	private boolean			bannerLoaded;
	private InterstitialAd					interstitialAd;
	private ToggleCallback	callback;
	/**
	 * Consecutive failed loads, reset to 0 on success or after the third failure.
	 */
	private int					bannerFailCount;
	private int					interstitialFailCount;

	public BannerAdManager(Activity activity, String bannerUnitId, String interstitialUnitId) {
		this.activity = activity;
		this.bannerUnitId = bannerUnitId;
		this.interstitialUnitId = interstitialUnitId;
	}

	private void addBanner(RelativeLayout layout) {
		adView = new AdView(activity);
		adView.setAdUnitId(bannerUnitId);
		// The adaptive size is computed for a 360 dp width (90 * 4), whatever the actual screen
		// width.
		int dpWidth = 90 * 4;
		AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, dpWidth);
		adView.setAdSize(adSize);
		// Stays hidden after loading until setBannerVisible(true) is called.
		adView.setVisibility(View.GONE);

		final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);


		AdListener adListener = new AdListener() {
			@Override
			public void onAdFailedToLoad(LoadAdError e) {
				bannerLoaded = false;
				bannerFailCount++;
				// Retries at once: the first and second failures request again, and the third
				// resets the count to 0 and stops.
				if (bannerFailCount < 3) loadBanner();
				else bannerFailCount = 0;
				super.onAdFailedToLoad(e);
			}

			@Override
			public void onAdLoaded() {
				bannerLoaded = true;
				// Later reloads fire onAdLoaded again, so the parent check keeps the view from
				// being added twice.
				if (adView.getParent() == null) layout.addView(adView, params);
				bannerFailCount = 0;
				super.onAdLoaded();
			}

			@Override
			public void onAdClicked() {
				super.onAdClicked();
			}
		};
		adView.setAdListener(adListener);
		loadBanner();
	}

	/**
	 * Needs a callback set by showInterstitial; none is set before the first call to it.
	 */
	private void notifyCallback() {
		callback.onChanged();
	}

	private void loadBanner() {
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	private void loadInterstitial() {
		InterstitialAd.load(activity, interstitialUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
			@Override
			public void onAdFailedToLoad(LoadAdError error) {
				interstitialAd = null;
				interstitialFailCount++;
				if (interstitialFailCount < 3) loadInterstitial();
				else interstitialFailCount = 0;
				super.onAdFailedToLoad(error);
			}

			@Override
			public void onAdLoaded(InterstitialAd interstitial) {
				interstitialAd = interstitial;
				setInterstitialCallbacks();
				interstitialFailCount = 0;
				super.onAdLoaded(interstitial);
			}
		});
	}

	private void setInterstitialCallbacks() {
		interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

			@Override
			public void onAdDismissedFullScreenContent() {
				// The callback is told first, then the used interstitial is replaced.
				notifyCallback();
				interstitialAd = null;
				loadInterstitial();
				super.onAdDismissedFullScreenContent();
			}

			@Override
			public void onAdFailedToShowFullScreenContent(AdError adError) {
				notifyCallback();
				interstitialAd = null;
				loadInterstitial();
				super.onAdFailedToShowFullScreenContent(adError);
			}

			@Override
			public void onAdShowedFullScreenContent() {
				// The reference is dropped as soon as the ad appears, so a showInterstitial call
				// during display takes the not-loaded branch.
				interstitialAd = null;
				loadInterstitial();
				super.onAdShowedFullScreenContent();
			}
		});
	}

	/**
	 * Creates adView, which loadBanner and setBannerVisible use; loading starts without waiting
	 * for the initialization listener.
	 */
	public void start(RelativeLayout layout) {
		MobileAds.initialize(activity, (initializationStatus) -> {
			});
		addBanner(layout);
		loadInterstitial();
	}

	public void setBannerVisible(boolean visible) {
		if (visible) {
			// When no banner is loaded, a fresh load is requested instead, and the banner stays
			// hidden until a later call.
			if (bannerLoaded && adView != null) adView.setVisibility(View.VISIBLE);
			else loadBanner();
		} else if (adView != null) adView.setVisibility(View.GONE);
	}

	/**
	 * Passing false discards any loaded interstitial without requesting another.
	 */
	public void showInterstitial(boolean show, ToggleCallback callback) {
		this.callback = callback;
		if (show) {
			// With nothing loaded, the callback is told at once so the caller can go on.
			if (interstitialAd != null) interstitialAd.show(activity);
			else {
				notifyCallback();
				loadInterstitial();
			}
		} else interstitialAd = null;
	}
}
