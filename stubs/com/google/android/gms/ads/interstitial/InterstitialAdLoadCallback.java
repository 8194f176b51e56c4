// Stand-in for the Google Mobile Ads SDK (not served here): only what BannerAdManager calls.
// Loads answer at once, with no network and no real ads; a blank ad unit id fails to load.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

/**
 * Extends nothing here, while the SDK's class extends AdLoadCallback.
 */
public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
