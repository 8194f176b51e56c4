// Stand-in for the Google Mobile Ads SDK (not served here): only what BannerAdManager calls.
// Loads answer at once, with no network and no real ads; a blank ad unit id fails to load.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        setMinimumWidth(adSize.width);
        setMinimumHeight(adSize.height);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The request argument is ignored here, unlike in the SDK.
     */
    public void loadAd(AdRequest request) {
        LoadAdError error = LoadAdError.check(adUnitId);
        if (error == null) adListener.onAdLoaded();
        else adListener.onAdFailedToLoad(error);
    }
}
