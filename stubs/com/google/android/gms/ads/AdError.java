// Stand-in for the Google Mobile Ads SDK (not served here): only what BannerAdManager calls.
// Loads answer at once, with no network and no real ads; a blank ad unit id fails to load.
package com.google.android.gms.ads;

/**
 * Keeps only a message, while the SDK's AdError also carries a code and a domain.
 */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
