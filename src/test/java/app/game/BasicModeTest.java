/*
 * Plays basic mode through the headless harness: placing pieces by drag and release, the placement
 * hint, line clears and their score, per-mode best scores and the game-over check. Cells are
 * addressed as (row, column) on a 10x10 board, with row 0 at the top. Placing a piece scores 8
 * points per piece cell, and a clear adds 7 points per cleared cell.
 */
package app.game;

import static app.game.MainGame.GameMode.*;
import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import org.junit.Test;

public class BasicModeTest extends GameTestBase {

    @Test public void basicRoundPlacesThreePiecesAndRefillsTheTray() throws Exception {
        enter(1, PanelScreen.class, 13);
        seconds(2.5f);
        Image[][] base = f(board(), "baseCells"), frame = f(board(), "hintCells");
        // After the entry animation, the bottom-right cell shows its hintCells image and hides its
        // baseCells image.
        assertTrue(frame[9][9].isVisible() && !base[9][9].isVisible());
        BlockPiece hint = f(tray(), "hint");
        int cells = 0;
        // One top-left corner for each tray piece, so the three pieces land apart.
        int[][] at = {{0, 0}, {0, 5}, {5, 0}};
        for (int i = 0; i < 3; i++) {
            int n = pieces()[i].getChildren().size;
            cells += n;
            drag(i, at[i][0], at[i][1]);
            assertTrue(hint.isVisible());
            release();
            frames(1);
            // The score is a running total of 8 times every cell placed so far, while the popup
            // shows only this piece's 8 times n.
            assertEquals(8 * cells, hud().getScore());
            assertTrue(shows("+" + 8 * n));
            // The first two slots stay empty after use; using the third empties the tray, which
            // refills at once, so slot 2 is visible again.
            assertEquals(i < 2, !pieces()[i].isVisible());
        }
        for (int r = 0; r < 10; r++) for (int c = 0; c < 10; c++) if (filled(r, c)) cells--;
        // Every placed cell is still on the board, so no line cleared and the whole score came
        // from piece cells.
        assertEquals(0, cells);
        seconds(0.5f);
        for (BlockPiece p : pieces()) assertTrue(p.isVisible() && p.isTouchable());
        // The best for basic mode is already in prefs under scoreBasic.
        assertEquals(hud().getScore(), game.getPrefs().getInt("scoreBasic"));
    }

    @Test public void hintAndPlacementAreAllOrNothing() throws Exception {
        play(BASIC);
        shapes(BAR2);
        BlockPiece hint = f(tray(), "hint");
        drag(0, 3, 3);
        assertTrue(hint.isVisible());
        Actor cell = hint.getChildren().first();
        // Design coordinates: the board's left edge is at 42 with 100 per cell, so column 3 lies
        // at 342; the top row lies at y 1458, so row 3 lies at 1158.
        assertEquals(42 + 300, hint.getX() + cell.getX(), 0.01);
        assertEquals(1458 - 300, hint.getY() + cell.getY(), 0.01);
        // Blocking (3,4) leaves no room for the BAR2 at (3,3), so the hint hides; at (3,9) the bar
        // would run off the board, so it hides there too.
        fill((r, c) -> r == 3 && c == 4);
        drag(0, 3, 3);
        assertFalse(hint.isVisible());
        drag(0, 3, 9);
        assertFalse(hint.isVisible());
        // Releasing over the blocked spot places nothing, returns the piece to its slot, and plays
        // move.ogg.
        drag(0, 3, 3);
        release();
        assertFalse(filled(3, 3));
        assertTrue(pieces()[0].isVisible());
        assertEquals(0, hud().getScore());
        verify(sound("move.ogg")).play();
        place(0, 6, 3);
        assertTrue(filled(6, 3) && filled(6, 4) && !filled(6, 5) && !filled(6, 2));
        assertFalse(pieces()[0].isVisible());
        // Two cells at 8 points each gives 16.
        assertEquals(16, hud().getScore());
    }

    @Test public void fullRowAndColumnClearAndScoreSevenPerCellPlusEightPerPieceCell() throws Exception {
        play(BASIC);
        shapes(BAR2);
        // Row 5 is full except columns 4 and 5, and column 5 is full except row 5. The block at
        // (0,0) lies outside both lines and must survive the clear.
        fill((r, c) -> r == 5 && c < 4 || r == 5 && c > 5 || c == 5 && r != 5 || r == 0 && c == 0);
        place(0, 5, 4);
        // The bar at (5,4) completes both lines: 10 cells of row 5 plus 9 more of column 5 make
        // 19, and 19 times 7 is 133, plus 16 for the bar is 149.
        assertEquals(19 * 7 + 2 * 8, hud().getScore());
        assertTrue(shows("+149"));
        for (int i = 0; i < 10; i++) assertFalse(filled(5, i) || filled(i, 5));
        assertTrue(filled(0, 0));
        Image[][] glow = f(board(), "glowCells");
        assertTrue(glow[5][0].isVisible() && glow[9][5].isVisible() && !glow[0][0].isVisible());
        // Each cleared cell puts one explosion into the animation pool.
        assertEquals(19, ((Array<?>) f(f(screen(), "explosions"), "animationPool")).size);
        verify(sound("eat.mp3")).play();
        // The glow is gone after 0.6 s.
        seconds(0.6f);
        assertFalse(glow[5][0].isVisible());
    }

    @Test public void bestIsStoredPerModeOnlyWhenBeaten() throws Exception {
        menu();
        // Seeds the basic-mode best at 20 before any game.
        run(() -> game.getPrefs().putInt("scoreBasic", 20));
        for (MainGame.GameMode m : MainGame.GameMode.values()) {
            run(() -> game.setMode(m));
            seconds(1);
            shapes(BAR2);
            // A BAR2 scores 16 in every mode; the other modes have no stored best, so 16 becomes
            // theirs.
            place(0, 0, 0);
            if (m == BASIC) {
                assertTrue(shows("20"));
                assertFalse(hud().isNewBest());
                assertEquals(20, game.getPrefs().getInt("scoreBasic"));
                // 16 does not beat 20, but a second bar brings the score to 32, which does, and
                // the new-best flag turns on.
                place(1, 2, 0);
                assertTrue(hud().isNewBest() && shows("32"));
            }
        }
        assertEquals(32, game.getPrefs().getInt("scoreBasic"));
        assertEquals(16, game.getPrefs().getInt("scoreTime"));
        assertEquals(16, game.getPrefs().getInt("scoreBomb"));
    }

    @Test public void gameIsOverOnlyWhenNoPieceFits() throws Exception {
        play(BASIC);
        // With trap(true), a square fits only at (0,0) and (6,6), so after the first placement the
        // game goes on.
        trap(true);
        place(0, 0, 0);
        seconds(1.5f);
        assertFalse(over().isVisible());
        place(1, 6, 6);
        // Once no piece fits, the header stops taking touches at once; the game-over panel, the
        // fail sound and the stopped music come only after the delay.
        assertEquals(Touchable.disabled, ((Actor) f(screen(), "headerBar")).getTouchable());
        seconds(1.5f);
        assertTrue(over().isVisible());
        verify(sound("fail.ogg")).play();
        verify(music).stop();
    }
}
