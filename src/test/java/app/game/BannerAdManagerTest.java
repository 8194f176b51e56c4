package app.game;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import android.app.Activity;
import android.widget.RelativeLayout;
import com.google.android.gms.ads.LoadAdError;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Error paths through the stand-in: a blank ad unit id fails every load, and each load asks
 * LoadAdError.check once, so the banner ("") and interstitial (" ") attempts are counted apart.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerAdManagerTest {
    private MockedStatic<LoadAdError> checks;
    private BannerAdManager ads;
    private RelativeLayout layout;

    @Before
    public void setUp() {
        checks = mockStatic(LoadAdError.class, CALLS_REAL_METHODS);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new RelativeLayout(activity);
        ads = new BannerAdManager(activity, "", " ");
        ads.start(layout);
    }

    @After
    public void tearDown() {
        checks.close();
    }

    @Test
    public void bannerStopsAfterThreeFailuresThenStartsFreshStreak() {
        checks.verify(() -> LoadAdError.check(""), times(3));
        ads.setBannerVisible(true);
        checks.verify(() -> LoadAdError.check(""), times(6));
        assertEquals(0, layout.getChildCount());
    }

    @Test
    public void interstitialStopsAfterThreeFailuresThenStartsFreshStreak() {
        checks.verify(() -> LoadAdError.check(" "), times(3));
        int[] calls = {0};
        ads.showInterstitial(true, () -> calls[0]++);
        assertEquals(1, calls[0]);
        checks.verify(() -> LoadAdError.check(" "), times(6));
    }
}
