/*
 * Drives BannerAdManager's failure handling, with blank ad unit ids making every load fail and a
 * spy on LoadAdError.check counting the load attempts made for each id. setUp already starts the
 * manager, so each test begins after its first streak of retries. The last two tests use non-blank
 * ids: one loads the banner a second time, and one makes InterstitialAd.show fail through a mocked
 * construction.
 */
package app.game;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import android.app.Activity;
import android.widget.RelativeLayout;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedConstruction;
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
    private Activity activity;

    @Before
    public void setUp() {
        // CALLS_REAL_METHODS keeps check's own behaviour while recording each call. The static
        // mock belongs to this thread and must be closed in tearDown, or the next setUp could not
        // register it again.
        checks = mockStatic(LoadAdError.class, CALLS_REAL_METHODS);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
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
        // start alone makes three banner loads, all of which fail, and then the retries stop.
        checks.verify(() -> LoadAdError.check(""), times(3));
        // Showing the banner begins a new streak of three attempts, for six in all, and a banner
        // that never loaded is never added to the layout.
        ads.setBannerVisible(true);
        checks.verify(() -> LoadAdError.check(""), times(6));
        assertEquals(0, layout.getChildCount());
    }

    @Test
    public void interstitialStopsAfterThreeFailuresThenStartsFreshStreak() {
        checks.verify(() -> LoadAdError.check(" "), times(3));
        int[] calls = {0};
        // With no interstitial loaded, the callback runs once and synchronously, and the request
        // begins a fresh streak of three loads.
        ads.showInterstitial(true, () -> calls[0]++);
        assertEquals(1, calls[0]);
        checks.verify(() -> LoadAdError.check(" "), times(6));
    }

    @Test
    public void bannerLoadedAgainStaysInTheLayoutOnce() {
        // The manager from setUp added nothing, so child 0 is this manager's AdView, and loading
        // it again must not add it a second time.
        new BannerAdManager(activity, "banner", "interstitial").start(layout);
        ((AdView) layout.getChildAt(0)).loadAd(new AdRequest.Builder().build());
        assertEquals(1, layout.getChildCount());
    }

    @Test
    public void interstitialThatFailsToShowLetsTheCallerGoOn() {
        FullScreenContentCallback[] callback = {null};
        // Every InterstitialAd built inside this block is a mock whose show reports a show failure
        // through the content callback that the manager registered.
        try (MockedConstruction<InterstitialAd> failing = mockConstruction(InterstitialAd.class, (ad, context) -> {
            doAnswer(call -> callback[0] = call.getArgument(0)).when(ad).setFullScreenContentCallback(any());
            doAnswer(call -> {
                callback[0].onAdFailedToShowFullScreenContent(new AdError("The ad can't be shown now"));
                return null;
            }).when(ad).show(any());
        })) {
            BannerAdManager shown = new BannerAdManager(activity, "banner", "interstitial");
            shown.start(layout);
            int[] calls = {0};
            shown.showInterstitial(true, () -> calls[0]++);
            // The failed show still counts as finished for the caller, so the callback runs
            // exactly once.
            assertEquals(1, calls[0]);
        }
    }
}
