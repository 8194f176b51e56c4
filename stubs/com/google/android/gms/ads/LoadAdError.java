// Stand-in for the Google Mobile Ads SDK (not served here): only what BannerAdManager calls.
// Loads answer at once, with no network and no real ads; a blank ad unit id fails to load.
package com.google.android.gms.ads;

/**
 * Holds only a message, without the response info that the SDK's LoadAdError carries.
 */
public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }

    /** The request is refused, as the SDK refuses an invalid one, when the ad unit id is blank. */
    public static LoadAdError check(String adUnitId) {
        return adUnitId == null || adUnitId.trim().isEmpty() ? new LoadAdError("Invalid ad unit id") : null;
    }
}
