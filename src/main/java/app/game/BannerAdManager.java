package app.game;

import D0.a_2;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import app.game2.ToggleCallback;
import com.google.android.gms.ads.MobileAds;

public class BannerAdManager {

	private final Activity		activity;
	private final String		adUnitId;
	private final String		interstitialUnitId;
	private q0.i_2   adView;
	private boolean			bannerLoaded;
	private a_2					interstitialAd;
	private ToggleCallback	listener;
	private int					bannerFailCount;
	private int					interstitialFailCount;

	public BannerAdManager(Activity activity, String adUnitId, String interstitialUnitId) {
		this.activity = activity;
		this.adUnitId = adUnitId;
		this.interstitialUnitId = interstitialUnitId;
	}

	private void addBanner(RelativeLayout layout) {
		adView = new q0.i_2(activity);
		adView.setAdUnitId(adUnitId);
		float dpWidth = 90 * 4;
		q0.h_2 adSize = q0.h_2.a(activity, (int) dpWidth);
		adView.setAdSize(adSize);
		adView.setVisibility(View.GONE);

		final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);


		q0.d_2 adListener = new q0.d_2() {
			@Override
			public void f(q0.m_2 e) {
				bannerLoaded = false;
				bannerFailCount++;
				// Retries until three failures in a row, then resets the count so a later
				// loadBanner call starts a fresh streak.
				if (bannerFailCount < 3) loadBanner();
				else bannerFailCount = 0;
				super.f(e);
			}

			@Override
			public void k() {
				bannerLoaded = true;
				// The banner joins the layout only once a load succeeds, and it stays GONE until
				// setBannerVisible(true).
				layout.addView(adView, params);
				bannerFailCount = 0;
				super.k();
			}

			@Override
			public void l0() {
				super.l0();
			}
		};
		adView.setAdListener(adListener);
		loadBanner();
	}

	/**
	 * Needs a listener set by showInterstitial; none is set before the first call to it.
	 */
	private void notifyListener() {
		listener.onChanged();
	}

	private void loadBanner() {
		r0.a_2 adRequest = new r0.a_2.a_3().l();
		adView.b(adRequest);
	}

	private void loadInterstitial() {
		a_2.b(activity, interstitialUnitId, new q0.g_2.a_2().k(), new D0.b_2() {
			@Override
			public void a(q0.m_2 error) {
				interstitialAd = null;
				interstitialFailCount++;
				if (interstitialFailCount < 3) loadInterstitial();
				else interstitialFailCount = 0;
				super.a(error);
			}

			@Override
			public void b(a_2 interstitial) {
				interstitialAd = interstitial;
				// Registers the callbacks on the new interstitial. Each of the three outcomes
				// drops it and requests the next one.
				loadRewarded();
				interstitialFailCount = 0;
				super.b(interstitial);
			}
		});
	}

	private void loadRewarded() {
		interstitialAd.c(new q0.l_2() {

			@Override
			public void b() {
				// The listener is told first, then the used interstitial is replaced.
				notifyListener();
				interstitialAd = null;
				loadInterstitial();
				super.b();
			}

			@Override
			public void c(q0.b_2 adError) {
				interstitialAd = null;
				loadInterstitial();
				super.c(adError);
			}

			@Override
			public void e() {
				interstitialAd = null;
				loadInterstitial();
				super.e();
			}
		});
	}

	public void start(RelativeLayout layout) {
		MobileAds.a(activity, (initializationStatus) -> {
			});
		// Loading starts at once, without waiting for the initialization callback, which does
		// nothing.
		addBanner(layout);
		loadInterstitial();
	}

	public void setBannerVisible(boolean visible) {
		if (visible) {
			// A banner that is not loaded yet is requested again instead. It only shows on a later
			// call made after the load succeeds.
			if (bannerLoaded && adView != null) adView.setVisibility(View.VISIBLE);
			else loadBanner();
		} else if (adView != null) adView.setVisibility(View.GONE);
	}

	public void showInterstitial(boolean show, ToggleCallback listener) {
		this.listener = listener;
		if (show) {
			// With nothing loaded, the listener is notified at once so the caller can go on.
			if (interstitialAd != null) interstitialAd.e(activity);
			else {
				notifyListener();
				loadInterstitial();
			}
		} else interstitialAd = null;
	}
}
