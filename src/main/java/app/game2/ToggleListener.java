package app.game2;

public interface ToggleListener {
    /**
     * visible shows or hides the banner.
     */
    void onBannerToggled(boolean visible);
    /**
     * show true shows an interstitial, then calls callback; false drops the loaded one.
     */
    void onInterstitialRequested(boolean show, ToggleCallback callback);
}
