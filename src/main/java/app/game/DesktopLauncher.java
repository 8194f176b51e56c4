/*
 * Opens the game through LWJGL3 in a 540x960 window, with this class as the platform listener that
 * MainGame calls; banner toggles do nothing here.
 */
package app.game;

import app.game2.ToggleCallback;
import app.game2.ToggleListener;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Desktop start. There are no ads on the desktop, so the platform answers every request at once.
 */
public class DesktopLauncher implements ToggleListener {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Blocks");
        config.setWindowedMode(540, 960);
        new Lwjgl3Application(new MainGame(new DesktopLauncher()), config);
    }

    @Override
    public void onBannerToggled(boolean visible) {
    }

    @Override
    public void onInterstitialRequested(boolean show, ToggleCallback callback) {
        // Runs on the caller's thread, so the game sees the request finished within the same call;
        // callback must not be null.
        callback.onChanged();
    }
}
