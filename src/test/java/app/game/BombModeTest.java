/*
 * Tests bomb mode: dragging the bomb shows a 3x3 ghost over the board, and releasing it on the
 * board clears the 3x3 block around the target cell and uses one bomb. Cleared lines fill a
 * progress count toward ten, which earns a bomb. When no piece fits but a bomb is left, the guide
 * appears instead of game over.
 */
package app.game;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import org.junit.Test;

public class BombModeTest extends GameTestBase {

    /** Drags the bomb from its slot to the centre of board cell (r, c); r < 0 means off the board. */
    void dragBomb(int r, int c) throws Exception {
        Actor bomb = f(screen(), "bombImage");
        touch(0, bomb.getX() + 48, bomb.getY() + 48);
        // For (5,5) the drag point is x 90 + 500 = 590 and y 1504 - 500 = 1004.
        touch(1, 90 + 100 * c, r < 0 ? 300 : 1504 - 100 * r);
    }

    @Test public void bombModeCountsBombsAndBombClearsThreeByThree() throws Exception {
        enter(3, BombScreen.class, 15);
        seconds(1);
        // Entering the mode gives 1 bomb and 0 of 10 progress.
        assertTrue(shows("1x") && shows("0/10"));
        // Fills rows 3-6 in columns 4-6, while the 3x3 block around (5,5) is rows 4-6 in columns
        // 4-6.
        fill((r, c) -> r > 2 && r < 7 && c > 3 && c < 7);
        Group ghost = f(screen(), "bombGhost");
        dragBomb(5, 5);
        assertTrue(ghost.isVisible());
        // 42 + 400 puts the ghost's first cell in column 4, one left of the target.
        assertEquals(42 + 400 + 22, ghost.getChildren().first().getX(), 0.01);
        dragBomb(-1, 5);
        assertFalse(ghost.isVisible());
        release();
        // A release off the board uses nothing: (5,5) stays filled and the count stays at 1x.
        assertTrue(filled(5, 5) && shows("1x"));
        dragBomb(5, 5);
        release();
        // Only row 3 survives; rows 4-6 in columns 4-6 are cleared.
        for (int r = 3; r < 7; r++) for (int c = 4; c < 7; c++) assertEquals(r == 3, filled(r, c));
        assertTrue(shows("0x"));
        Actor bomb = f(screen(), "bombImage");
        // With no bombs left, the bomb image stops taking touches and shows BombDragOff.
        assertFalse(bomb.isTouchable());
        assertEquals("BombDragOff", region(bomb));
        verify(sound("bomb.mp3")).play();
        int booms = 0;
        for (Actor a : ((Group) f(screen(), "explosions")).getChildren()) if (a.isVisible()) booms++;
        // One visible explosion for each of the nine cleared cells.
        assertEquals(9, booms);
    }

    @Test public void clearedLinesFillProgressToTenForABombAndBombClampsAtTheEdge() throws Exception {
        play(MainGame.GameMode.BOMB);
        shapes(BIG);
        // Filled where exactly one of row and column is below 3: the two bands beside the empty
        // 3x3 corner.
        Cells around = (r, c) -> r < 3 != c < 3;
        fill(around);
        place(0, 0, 0);
        // The BIG square completes rows 0-2 and columns 0-2, six lines, giving 6/10 and a bomb
        // that is unchanged so far.
        assertTrue(shows("6/10") && shows("1x"));
        seconds(0.6f);
        fill(around);
        place(1, 0, 0);
        // Six more lines make 12, which earns a bomb, and the 2 above ten carry over.
        assertTrue(shows("2/10") && shows("2x") && shows("+1b"));
        verify(sound("eatbomb.mp3")).play();
        // A bomb at (0,0) clears the 3x3 block of rows 0-2 and columns 0-2, leaving row 3 and
        // column 3 of this 4x4 block filled.
        fill((r, c) -> r < 4 && c < 4);
        dragBomb(0, 0);
        release();
        for (int r = 0; r < 4; r++) for (int c = 0; c < 4; c++) assertEquals(r == 3 || c == 3, filled(r, c));
        assertTrue(shows("1x"));
    }

    @Test public void guideShowsInsteadOfGameOverWhileBombsRemain() throws Exception {
        play(MainGame.GameMode.BOMB);
        shapes(BAR5);
        // Fills every cell except the diagonals where (r + c) % 3 is 0, and leaves row 8's columns
        // 0-4 empty for the BAR5; afterwards no five empty cells lie in a row.
        fill((r, c) -> (r + c) % 3 != 0 && !(r == 8 && c < 5));
        place(0, 8, 0);
        verify(sound("bombhint.mp3")).play();
        seconds(1.5f);
        GuideOverlay guide = f(screen(), "tutorial");
        assertTrue(guide.isVisible());
        assertFalse(over().isVisible());
        // Button 1 of the guide closes it.
        tap(find(guide, 1));
        assertFalse(guide.isVisible());
        dragBomb(4, 4);
        release();
        // (4,3) was filled, and the bomb clears it; with no bombs left and no piece fitting, the
        // game then ends.
        assertFalse(filled(4, 3));
        seconds(1.5f);
        assertTrue(over().isVisible());
    }
}
