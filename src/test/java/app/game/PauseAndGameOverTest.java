/*
 * Drives the game through its pause menu and game-over panel by tapping numbered children of their
 * panels and advancing time. It then checks the clock, the audio setting, the skin regions and
 * which screen is current. The last test mocks the platform listener to show that replay and home
 * change screen only after the captured callback runs.
 */
package app.game;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import app.game2.ToggleCallback;
import app.game2.ToggleListener;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

public class PauseAndGameOverTest extends GameTestBase {

    /**
     * Opens the menu with child 1 of the header bar and waits half a second; after that wait, the
     * first test expects the menu to be visible.
     */
    PauseMenu pause() throws Exception {
        tap(find((Group) f(screen(), "headerBar"), 1));
        seconds(0.5f);
        return f(screen(), "pauseMenu");
    }

    @Test public void pauseMenuResumesTogglesAudioReskinsReplaysAndGoesHome() throws Exception {
        play(MainGame.GameMode.TIME);
        Label time = f(screen(), "timerLabel");
        SettingsScreen skins = f(screen(), "settingsPanel");
        PauseMenu pause = pause();
        assertTrue(pause.isVisible());
        String shown = time.getText().toString();
        // Two seconds pass while the game is paused and the label must not change, so the clock
        // stands still during the pause.
        seconds(2);
        assertEquals(shown, time.getText().toString());
        tap(find(pause.panel, 2));
        assertFalse(game.getSound().enabled);
        assertEquals(1, game.getPrefs().getInt("audio"));
        assertEquals("AudioOff", region(f(pause, "audioIcon")));
        tap(find(pause.panel, 1));
        seconds(2);
        assertFalse(pause.isVisible());
        assertNotEquals(shown, time.getText().toString());

        // Filling cell (0,0) puts a block on the board, which the skin change below must redraw.
        fill((r, c) -> r == 0 && c == 0);
        tap(find(pause().panel, 4));
        seconds(0.5f);
        assertTrue(skins.isVisible() && !pause.isVisible());
        // Child 2 of the settings panel switches the board cell and every piece alike to regions
        // named Block2 followed by the value.
        tap(find(skins.panel, 2));
        assertEquals("Block23", region(((Actor[][]) f(board(), "blockCells"))[0][0]));
        for (BlockPiece p : pieces()) assertEquals("Block2" + p.getValue(), region(p.getChildren().first()));
        tap(find(skins.panel, 3));
        seconds(0.5f);
        shown = time.getText().toString();
        seconds(1.5f);
        assertNotEquals(shown, time.getText().toString());

        // Child 3 of the pause menu replays, so a new CountdownTimer must replace the old screen;
        // child 5 then goes back to the menu.
        Object before = screen();
        tap(find(pause().panel, 3));
        assertTrue(screen() instanceof CountdownTimer && screen() != before);
        tap(find(pause().panel, 5));
        assertTrue(screen() instanceof MenuScreen);
    }

    @Test public void gameOverShowsScoreBestNewAndTogglesThenReplays() throws Exception {
        play(MainGame.GameMode.BASIC);
        trap(false);
        place(0, 0, 0);
        seconds(2);
        GameOverScreen over = over();
        assertTrue(over.isVisible());
        assertEquals("32", ((Label) f(over, "scoreLabel")).getText().toString());
        assertEquals("32", ((Label) f(over, "bestLabel")).getText().toString());
        // When the score equals the best (32 and 32), the new-best icon is added as the panel's
        // last child.
        assertEquals("NewIcon", region(over.panel.getChildren().peek()));
        Actor toggle = f(over, "panelToggle");
        tap(toggle);
        seconds(0.5f);
        // The first tap moves the panel from x = -540 to -540 + 1080 - 136 = 404, and the second
        // tap brings it back.
        assertEquals(-540 + 1080 - 136, over.panel.getX(), 0.01);
        assertEquals("ExpandButton", region(toggle));
        tap(toggle);
        seconds(0.5f);
        assertEquals(-540, over.panel.getX(), 0.01);
        assertEquals("CollapseButton", region(toggle));
        Object before = screen();
        tap(find(over.panel, 1));
        // Replay requests an interstitial with true, and the new screen appears one frame later
        // with a score of 0.
        verify(platform).onInterstitialRequested(eq(true), any());
        frames(1);
        assertTrue(screen() instanceof PanelScreen && screen() != before);
        assertEquals(0, hud().getScore());
    }

    @Test public void replayAndHomeWaitForThePlatformCallback() throws Exception {
        ToggleListener pl = mock(ToggleListener.class);
        start(pl);
        until(() -> screen() instanceof MenuScreen);
        run(() -> game.setMode(MainGame.GameMode.BASIC));
        ArgumentCaptor<ToggleCallback> answer = ArgumentCaptor.forClass(ToggleCallback.class);
        // Pass 1 taps replay and pass 2 taps home. times(id) counts all calls so far, so pass 2
        // expects two calls, and getValue returns the callback captured last.
        for (int id = 1; id <= 2; id++) {
            seconds(1);
            trap(false);
            place(0, 0, 0);
            seconds(2);
            Object before = screen();
            tap(find(over().panel, id));
            verify(pl, times(id)).onInterstitialRequested(eq(true), answer.capture());
            frames(1);
            // Until the captured callback runs, the screen must stay the same object.
            assertSame(before, screen());
            answer.getValue().onChanged();
            frames(1);
            assertNotSame(before, screen());
            assertEquals(id == 1, screen() instanceof PanelScreen);
        }
        assertTrue(screen() instanceof MenuScreen);
    }
}
