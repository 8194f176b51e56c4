/*
 * Starts the game on Android by building one RelativeLayout that holds the libGDX view for
 * MainGame and the ads. This activity is passed to MainGame as its platform listener.
 * BannerAdManager adds its ads to the same layout before the layout becomes the content view. The
 * game's banner toggles and interstitial requests are handed on to that manager.
 */
package app.game;

import android.os.Bundle;
import android.widget.RelativeLayout;

import app.game2.ToggleCallback;
import app.game2.ToggleListener;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

/**
 * Android start: the game's view and the ads share one layout. The game calls the platform from
 * its render thread, so each call goes over to the UI thread.
 */
public class AndroidLauncher extends AndroidApplication implements ToggleListener {
    // Google's documented test ad units.
    static final String BANNER_UNIT_ID = "ca-app-pub-3940256099942544/6300978111";
    static final String INTERSTITIAL_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";
    private BannerAdManager ads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout layout = new RelativeLayout(this);
        // The game view is added first, so it is child 0 and anything the ads add comes after it,
        // as the launcher test expects.
        layout.addView(initializeForView(new MainGame(this), new AndroidApplicationConfiguration()));
        // ads stays null until this line, and both listener methods below use it.
        ads = new BannerAdManager(this, BANNER_UNIT_ID, INTERSTITIAL_UNIT_ID);
        // Ads are started before setContentView, so the banner is already part of the layout when
        // it is shown.
        ads.start(layout);
        setContentView(layout);
    }

    @Override
    public void onBannerToggled(boolean visible) {
        runOnUiThread(() -> ads.setBannerVisible(visible));
    }

    @Override
    public void onInterstitialRequested(boolean show, ToggleCallback callback) {
        runOnUiThread(() -> ads.showInterstitial(show, callback));
    }
}
