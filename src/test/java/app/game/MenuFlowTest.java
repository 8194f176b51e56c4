/*
 * Covers the loading screen, the menu's entry animation and music, and the menu's buttons: the
 * audio toggle, the privacy page, the skin panel and exit confirmation. It also checks that audio,
 * skin and best score survive a restart. Buttons are found by their user-object ids, 1-7 on the
 * menu root and 1-3 inside the panels.
 */
package app.game;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class MenuFlowTest extends GameTestBase {

    /**
     * Button 6 opens the skin panel, and half a second lets its animation finish.
     */
    SettingsScreen skins() throws Exception {
        tap(find(root(), 6));
        seconds(0.5f);
        return f(screen(), "settingsPanel");
    }

    @Test public void loadingShowsBarAndOpensMenuAfterTwoSecondsOnceLoaded() throws Exception {
        start(new DesktopLauncher());
        frames(1);
        Object loading = screen();
        TextureRegion bar = f(loading, "loadBar");
        assertTrue(loading instanceof LoadingScreen);
        assertEquals(0, bar.getRegionWidth());
        // Spins on the app thread until assets report loaded, rendering nothing, so the frame
        // count below starts from that point.
        assertTrue(on(() -> {
            while (!game.getAssets().isLoaded()) Thread.sleep(2);
            return true;
        }));
        // 1 + 62 frames come to about 1.97 s at DT, still under two seconds.
        frames(62);
        assertSame(loading, screen());
        assertNull(game.getSound());
        // The bar is at its full width of 800, and no sound exists until the menu opens.
        assertEquals(800, bar.getRegionWidth());
        // The 64th frame reaches two seconds and opens the menu.
        frames(1);
        assertTrue(screen() instanceof MenuScreen);
        assertTrue(game.getSound().enabled);
    }

    @Test public void menuAnimatesInAndPlaysMusic() throws Exception {
        menu();
        Actor logo = root().getChildren().get(0), audio = find(root(), 4);
        Group modes = (Group) root().getChildren().get(2);
        // The logo starts above its resting y and slides down, while the modes group grows from
        // scale 0.
        assertTrue(logo.getY() > 1920 - logo.getHeight() - 100);
        assertEquals(0, modes.getScaleX(), 0);
        assertFalse(audio.isVisible());
        seconds(3);
        // At rest the logo's top is 100 below the design height of 1920.
        assertEquals(1920 - logo.getHeight() - 100, logo.getY(), 0.01);
        assertEquals(1, modes.getScaleX(), 0);
        for (int id = 1; id <= 7; id++) assertTrue(find(root(), id).isVisible());
        assertEquals(420, audio.getY(), 0.01);
        verify(music).play();
        // Once the menu is in, it asks the platform to show the banner.
        verify(platform).onBannerToggled(true);
    }

    @Test public void audioButtonFlipsAudioAndStoresIt() throws Exception {
        menuIn();
        Actor icon = f(screen(), "audioIcon");
        tap(icon);
        assertFalse(game.getSound().enabled);
        // A stored value of 1 means audio off, and 0 means on.
        assertEquals(1, game.getPrefs().getInt("audio"));
        verify(music).stop();
        assertEquals("AudioOff", region(icon));
        tap(icon);
        assertTrue(game.getSound().enabled);
        assertEquals(0, game.getPrefs().getInt("audio"));
        // Two plays: once when the menu starts, once when audio is turned back on.
        verify(music, times(2)).play();
        assertEquals("AudioOn", region(icon));
    }

    @Test public void policyButtonOpensPrivacyPage() throws Exception {
        menuIn();
        tap(find(root(), 5));
        // Button 5 opens the privacy page through Gdx.net.
        verify(net).openURI("https://policy.example/privacy.html");
    }

    @Test public void settingsPanelStepsSkinAndClosesOnOk() throws Exception {
        menuIn();
        SettingsScreen panel = skins();
        assertTrue(panel.isVisible());
        // In the panel, button 2 steps the skin forward, 1 steps it back, and 3 closes the panel.
        tap(find(panel.panel, 2));
        assertEquals(2, game.getPrefs().getInt("skin"));
        assertEquals("Skin2", region(f(panel, "skinImage")));
        tap(find(panel.panel, 3));
        seconds(0.5f);
        assertFalse(panel.isVisible());
    }

    @Test public void skinWrapsFromOneToFiveAndBack() throws Exception {
        menuIn();
        SettingsScreen panel = skins();
        tap(find(panel.panel, 1));
        // Stepping back from skin 1 wraps to 5, and stepping forward from 5 wraps to 1.
        assertEquals(5, game.getPrefs().getInt("skin"));
        assertEquals("Skin5", region(f(panel, "skinImage")));
        tap(find(panel.panel, 2));
        assertEquals(1, game.getPrefs().getInt("skin"));
        assertEquals("Skin1", region(f(panel, "skinImage")));
    }

    @Test public void exitAsksAndYesExitsTheApplication() throws Exception {
        menuIn();
        ExitConfirmScreen panel = f(screen(), "exitPanel");
        tap(find(root(), 7));
        seconds(0.5f);
        assertTrue(panel.isVisible());
        // Button 1 answers no: the panel closes and the app keeps running.
        tap(find(panel.panel, 1));
        seconds(0.5f);
        assertFalse(panel.isVisible());
        tap(find(root(), 7));
        seconds(0.5f);
        // The panel is open again and the app is still running.
        assertEquals(1, ended.getCount());
        tap(find(panel.panel, 2));
        assertTrue(ended.await(10, TimeUnit.SECONDS));
    }

    @Test public void skinAudioAndBestSurviveARestart() throws Exception {
        menuIn();
        tap(f(screen(), "audioIcon"));
        SettingsScreen panel = skins();
        tap(find(panel.panel, 2));
        run(() -> game.setMode(MainGame.GameMode.BASIC));
        seconds(1);
        place(0, 0, 0);
        int best = hud().getScore();
        assertTrue(best > 0);
        // After a full exit, menu() starts a new app on the same prefs folder.
        app.exit();
        assertTrue(ended.await(10, TimeUnit.SECONDS));

        menu();
        assertFalse(game.getSound().enabled);
        assertEquals("AudioOff", region(f(screen(), "audioIcon")));
        assertEquals("Skin2", region(f(f(screen(), "settingsPanel"), "skinImage")));
        // Audio was stored as off, so the new menu never starts the music.
        verify(music, never()).play();
        run(() -> game.setMode(MainGame.GameMode.BASIC));
        assertEquals(best, hud().getBest());
        // With skin 2 stored, the tray pieces use regions whose names start with Block2.
        for (BlockPiece p : pieces()) assertTrue(region(p.getChildren().first()).startsWith("Block2"));
    }
}
