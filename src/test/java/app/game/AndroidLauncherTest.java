/*
 * Starts AndroidLauncher as a real activity under Robolectric and checks the layout it builds,
 * with the game view first and the banner second. Work for the ads goes through runOnUiThread, so
 * each test drains the main looper with idle before it checks results. The interstitial test walks
 * the stack inside its callback to tell whether the callback ran from within InterstitialAd.show
 * or directly.
 */
package app.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import app.game2.ToggleCallback;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The Android start under Robolectric: wiring only, as the GL thread never gets a surface. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AndroidLauncherTest.ShadowAndroidGraphics.class)
public class AndroidLauncherTest {
    /** Robolectric has no EGL: stands in for the device's GL ES 2 check. */
    @Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
    public static class ShadowAndroidGraphics {
        @Implementation
        protected boolean checkGL20() {
            // Reporting GL ES 2 support lets initializeForView build the game view without a real
            // EGL.
            return true;
        }
    }

    private AndroidLauncher launcher;
    private RelativeLayout layout;

    @Before
    public void setUp() {
        // setup drives the activity through onCreate to resumed, so the layout and the ads exist
        // before any test runs.
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        // The content frame's first child is the RelativeLayout that onCreate passed to
        // setContentView.
        layout = (RelativeLayout) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void layoutHoldsGameViewThenLoadedBanner() {
        // initializeForView makes the activity the global Gdx.app.
        assertSame(launcher, Gdx.app);
        assertEquals(2, layout.getChildCount());
        assertSame(((AndroidGraphics) Gdx.graphics).getView(), layout.getChildAt(0));
        assertTrue(layout.getChildAt(1) instanceof AdView);
    }

    @Test
    public void musicToggleShowsAndHidesBanner() {
        View banner = layout.getChildAt(1);
        // The banner starts GONE even though it has loaded, so its visibility follows the toggle
        // rather than the load.
        assertEquals(View.GONE, banner.getVisibility());
        launcher.onBannerToggled(true);
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        launcher.onBannerToggled(false);
        idle();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void callbackRunsAfterInterstitialClosesOrAtOnceWithNone() {
        // Each call records whether it came from inside InterstitialAd.show.
        List<Boolean> calls = new ArrayList<>();
        // Records true when a frame of InterstitialAd.show is on the stack, meaning the callback
        // fired from within the ad's show.
        ToggleCallback callback = () -> calls.add(StackWalker.getInstance().walk(s -> s.anyMatch(
                f -> f.getClassName().equals(InterstitialAd.class.getName()) && f.getMethodName().equals("show"))));
        launcher.onInterstitialRequested(true, callback);
        idle();
        // The first request shows the loaded interstitial, and the callback runs from inside show.
        assertEquals(List.of(true), calls);
        launcher.onInterstitialRequested(false, callback); // drops the loaded interstitial
        idle();
        // With no interstitial loaded, the request calls back directly, which records false.
        launcher.onInterstitialRequested(true, callback);
        idle();
        assertEquals(List.of(true, false), calls);
    }
}
