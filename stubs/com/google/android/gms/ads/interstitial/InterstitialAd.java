// Stand-in for the Google Mobile Ads SDK (not served here): only what BannerAdManager calls.
// Loads answer at once, with no network and no real ads; a blank ad unit id fails to load.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        LoadAdError error = LoadAdError.check(adUnitId);
        if (error == null) loadCallback.onAdLoaded(new InterstitialAd());
        else loadCallback.onAdFailedToLoad(error);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Nothing is drawn: the ad reports itself shown, then closed. */
    public void show(Activity activity) {
        if (callback == null) return;
        FullScreenContentCallback shown = callback;
        shown.onAdShowedFullScreenContent();
        // Dismissal follows at once on the calling thread, while in the SDK it comes only when the
        // user closes the ad.
        shown.onAdDismissedFullScreenContent();
    }
}
