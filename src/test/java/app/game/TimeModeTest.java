/*
 * Checks the time-mode clock. Its label and bar shrink as frames pass, each clear adds 2d² + 4d
 * seconds for d cleared lines, and warnings and the fail sound play as time runs out.
 */
package app.game;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import org.junit.Test;

public class TimeModeTest extends GameTestBase {

    @Test public void timeModeCountsDownSixtySecondsOnBarAndLabel() throws Exception {
        enter(2, CountdownTimer.class, 15);
        TextureRegion bar = f(screen(), "timerBarOn");
        frames(1);
        assertTrue(shows("01 : 00"));
        assertEquals(519, bar.getRegionWidth());
        // After 960 frames in all, the clock has gone from 60 to 30 seconds, so each frame here is
        // 1/32 s. The bar shrinks from 519 to 519 × 30/60 = 259.5, shown as 260.
        frames(959);
        assertTrue(shows("00 : 30"));
        assertEquals(260, bar.getRegionWidth());
    }

    @Test public void clearedLinesAddTwoDSquaredPlusFourDSecondsAndZeroEndsTheGame() throws Exception {
        play(MainGame.GameMode.TIME);
        shapes(DOT);
        Label time = f(screen(), "timerLabel");
        assertTrue(shows("00 : 59"));
        fill((r, c) -> r == 0 && c < 9);
        place(0, 0, 9);
        // Clearing one line gives d = 1, so 2 + 4 = 6 s are added and 59 becomes 65, shown as 01 :
        // 05.
        assertTrue(shows("01 : 05"));
        assertTrue(shows("+6s"));
        assertEquals(511, ((TextureRegion) f(screen(), "timerBarOn")).getRegionWidth()); // 60 - 33/32 + 6 of 66 s
        // Row 5 and column 5 are filled except their shared cell, so one block at (5,5) clears
        // both. With d = 2 that adds 8 + 8 = 16 s, and 65 + 16 = 81 shows as 01 : 21.
        fill((r, c) -> (r == 5) != (c == 5));
        place(1, 5, 5);
        assertTrue(shows("01 : 21"));
        assertTrue(shows("+16s"));
        until(() -> time.getText().toString().equals("00 : 07"));
        Sound warn = sound("timewarning.mp3");
        verify(warn, never()).play();
        until(() -> time.getText().toString().equals("00 : 06"));
        verify(warn).play();
        assertFalse(over().isVisible());
        until(() -> over().isVisible());
        assertTrue(shows("00 : 00"));
        // The warning plays once for each shown second from 6 down to 0, seven times in all.
        verify(warn, times(7)).play();
        verify(sound("fail.ogg")).play();
    }
}
