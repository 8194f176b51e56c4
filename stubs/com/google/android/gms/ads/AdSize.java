// Stand-in for the Google Mobile Ads SDK (not served here): only what BannerAdManager calls.
// Loads answer at once, with no network and no real ads; a blank ad unit id fails to load.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    final int width;
    final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // The height is always 50 here, while the SDK works out an adaptive height from the device
        // and the width.
        return new AdSize(width, 50);
    }
}
