/*
 * Tracks a 10 by 10 block grid as a scene2d group, keeping four stacked images and one int value
 * per cell. Placement code calls fillCell and isCellFilled. resolveFullLines then finds each full
 * row and column, marks its cells with -1 in cellValues, hides their blocks and plays a spinning
 * glow that resets the -1 to 0 when it ends. A cell counts as filled when its block image is
 * visible, while cellValues holds the number that refreshBlockSkins reuses. The static bounds
 * serve isInsideBoard for hit tests, and a random intro wave starts 0.2 seconds after
 * construction.
 */
package app.game;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import app.game2.ScreenLayout;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import util.Easing;

public class GameBoard extends Group {
    /**
     * With boardBottom 996 lower, the hit square's bottom edge lands on designHeight/2 + 498 -
     * 900, the y of row 9's cells, and its top is 96 above row 0's y.
     */
    public static final float boardTop = ScreenLayout.designHeight / 2f + 498 + 96;
    public static float boardLeft;
    public static float boardBottom;
    public static float boardRight;

    /**
     * Indexed [row][col] with row 0 at the top. Each cell has four images at one position: the
     * base tile, a hint frame shown by the intro waves, a glow used by the clear effect, and the
     * placed block.
     */
    private final Image baseCells[][] = new Image[10][10];
    private final Image hintCells[][] = new Image[10][10];
    private final Image blockCells[][] = new Image[10][10];
    private final Image glowCells[][] = new Image[10][10];
    /**
     * 0 means empty, a positive number is the value given to fillCell, and -1 means a clear effect
     * is still pending.
     */
    private final int cellValues[][] = new int[10][10];
    /**
     * Must be set through setCellListener before clearCells or resolveFullLines clears any cell,
     * since both call it without a null check.
     */
    private CellListener cellListener;

    static {
        // Static initializers run in textual order, so boardTop is already set here. The
        // constructor lays the cells out from boardLeft.
        boardLeft = ScreenLayout.designWidth / 2f - 498;
        boardBottom = boardTop - 996;
        boardRight = boardLeft + 996;
    }

    public GameBoard(TextureRegion baseCell, TextureRegion cellFrame, Texture boardFrame) {
        float startX = boardLeft;
        float startY = ScreenLayout.designHeight / 2f + 498;
        // y drops 100 per row and x grows 100 per column, so cell (2,3) lands at boardLeft + 300,
        // designHeight/2 + 298.
        for (int row = 0; row < 10; row++) {
            for (int col = 0; col < 10; col++) {
                float cellX = startX + col * 100;
                float cellY = startY - row * 100;
                // Add order sets draw order, so within one cell the block image is drawn over the
                // glow, hint and base images.
                baseCells[row][col] = new Image(baseCell);
                baseCells[row][col].setPosition(cellX, cellY);
                addActor(baseCells[row][col]);

                hintCells[row][col] = new Image(cellFrame);
                hintCells[row][col].setPosition(cellX, cellY);
                hintCells[row][col].setVisible(false);
                addActor(hintCells[row][col]);

                glowCells[row][col] = new Image(cellFrame);
                glowCells[row][col].setPosition(cellX, cellY);
                glowCells[row][col].setVisible(false);
                // The glow ignores touches and scales and rotates around its center in
                // playClearEffect.
                glowCells[row][col].setTouchable(Touchable.disabled);
                glowCells[row][col].setOrigin(Align.center);
                addActor(glowCells[row][col]);

                cellValues[row][col] = 0;

                blockCells[row][col] = new Image(cellFrame);
                blockCells[row][col].setPosition(cellX, cellY);
                blockCells[row][col].setVisible(false);
                addActor(blockCells[row][col]);
            }
        }
        // Added after every cell, so the frame is drawn above them all.
        Image boardImage = new Image(boardFrame);
        boardImage.setPosition(ScreenLayout.designWidth / 2f - boardImage.getWidth() / 2,
                ScreenLayout.designHeight / 2f - 498 - 170);
        addActor(boardImage);
        // After 0.2 seconds one intro wave is queued, and returning true ends the custom action so
        // it runs only once.
        addAction(Actions.sequence(Actions.delay(0.2f), new Action() {
            @Override
            public boolean act(float v) {
                playRandomEffect();
                return true;
            }
        }));
    }

    /**
     * After delay seconds, show becomes visible and hide becomes invisible. Every caller passes
     * the hint frame as show and the base tile as hide.
     */
    private void animateCell(Image show, Image hide, float delay) {
        show.addAction(Actions.sequence(Actions.delay(delay), Actions.visible(true)));
        hide.addAction(Actions.sequence(Actions.delay(delay), Actions.visible(false)));
    }

    // Marks every cell of a full row or column with -1 and returns the number of such lines.
    private int countFullLines() {
        // A cell in both a full row and a full column is marked twice but adds to both counts, so
        // a full row 4 plus a full column 7 returns 2.
        int lines = 0;
        for (int row = 0; row < 10; row++) {
            boolean full = true;
            for (int col = 0; col < 10; col++) {
                // The assignment leaves full false at the first empty cell, and the break skips
                // the rest of the line.
                if (!(full = blockCells[row][col].isVisible())) break;
            }
            if (full) {
                for (int col = 0; col < 10; col++) {
                    cellValues[row][col] = -1;
                }
                lines++;
            }
        }
        for (int col = 0; col < 10; col++) {
            boolean full = true;
            for (int row = 0; row < 10; row++) {
                if (!(full = blockCells[row][col].isVisible())) break;
            }
            if (full) {
                for (int row = 0; row < 10; row++) {
                    cellValues[row][col] = -1;
                }
                lines++;
            }
        }
        return lines;
    }

    private void playClearEffect(int row, int col) {
        // Drops any glow action still running on this cell, so only the new sequence drives it.
        glowCells[row][col].clearActions();
        glowCells[row][col].setVisible(true);
        // Shrinks to nothing while turning a full circle over 0.5 seconds, collapsing in place
        // because the origin was centered in the constructor.
        glowCells[row][col].addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(0, 0, 0.5f, Easing.logoCurve),
                Actions.rotateBy(360, 0.5f, Easing.logoCurve)),
                new Action() {
                    @Override
                    public boolean act(float v) {
                        // The glow image is reused for later clears, so scale and rotation go back
                        // to their defaults here.
                        glowCells[row][col].setScale(1);
                        glowCells[row][col].setRotation(0);
                        glowCells[row][col].setVisible(false);
                        // Only a pending -1 is reset, so a block placed here by fillCell during
                        // the 0.5 seconds keeps its value.
                        if (cellValues[row][col] == -1) cellValues[row][col] = 0;
                        return true;
                    }
                }));
    }

    /**
     * Sweeps top to bottom: each cell in a row flips at row * delay, so with 0.1 the last row
     * flips at 0.9 seconds.
     */
    private void animateRows(float delay) {
        for (int row = 0; row < 10; row++) {
            for (int col = 0; col < 10; col++) {
                animateCell(hintCells[row][col], baseCells[row][col], row * delay);
            }
        }
    }

    /**
     * The same sweep, left to right, timed by column index.
     */
    private void animateColumns(float delay) {
        for (int col = 0; col < 10; col++) {
            for (int row = 0; row < 10; row++) {
                animateCell(hintCells[row][col], baseCells[row][col], col * delay);
            }
        }
    }

    /**
     * Each cell flips at (row + col) * delay, sweeping from top left to bottom right along
     * anti-diagonals. This first loop covers the 55 cells whose row + col is at most 9.
     */
    private void animateDiagonal(float delay) {
        for (int step = 0; step < 10; step++) {
            for (int row = 0; row <= step; row++) {
                int col = step - row;
                animateCell(hintCells[row][col], baseCells[row][col], step * delay);
            }
        }
        // This loop covers the other 45 cells, where row + col = offset + 9. For example, offset 5
        // and k 0 give cell (5,9) with a delay of 14 * 0.1 = 1.4 seconds.
        for (int offset = 1; offset < 10; offset++) {
            for (int k = 0; k < 10 - offset; k++) {
                int row = offset + k;
                int col = 9 - k;
                animateCell(hintCells[row][col], baseCells[row][col], (offset + 9) * delay);
            }
        }
    }

    /**
     * Even columns sweep downward and odd columns upward, so neighbouring columns move in opposite
     * directions, and both finish at 9 * delay.
     */
    private void animateZigzagRows(float delay) {
        for (int col = 0; col < 10; col += 2) {
            for (int row = 0; row < 10; row++) {
                animateCell(hintCells[row][col], baseCells[row][col], row * delay);
            }
        }
        for (int row = 9; row >= 0; row--) {
            for (int col = 1; col < 10; col += 2) {
                animateCell(hintCells[row][col], baseCells[row][col], (9 - row) * delay);
            }
        }
    }

    /**
     * Like animateZigzagRows with rows and columns swapped: even rows sweep left to right and odd
     * rows right to left.
     */
    private void animateZigzagColumns(float delay) {
        for (int row = 0; row < 10; row += 2) {
            for (int col = 0; col < 10; col++) {
                animateCell(hintCells[row][col], baseCells[row][col], col * delay);
            }
        }
        for (int col = 9; col >= 0; col--) {
            for (int row = 1; row < 10; row += 2) {
                animateCell(hintCells[row][col], baseCells[row][col], (9 - col) * delay);
            }
        }
    }

    /**
     * The bounds are half-open: a point on the left or bottom edge is inside, but one on the right
     * or top edge is not.
     */
    public static boolean isInsideBoard(float x, float y) {
        return x >= boardLeft && x < boardRight && y >= boardBottom && y < boardTop;
    }

    private void playRandomEffect() {
        // Both bounds are inclusive, so any of the six cases can be picked. Case 6 queues both
        // sweeps on every cell, and each cell flips at the earlier of its row and column times.
        switch (MathUtils.random(1, 6)) {
            case 1:
                animateRows(0.1f);
                break;
            case 2:
                animateColumns(0.1f);
                break;
            case 3:
                animateDiagonal(0.1f);
                break;
            case 4:
                animateZigzagRows(0.1f);
                break;
            case 5:
                animateZigzagColumns(0.1f);
                break;
            case 6:
                animateRows(0.1f);
                animateColumns(0.1f);
                break;
        }
    }

    /**
     * Clears every pairing of the given rows and columns, so rows {2} and cols {3,4} clear (2,3)
     * and (2,4). Unlike resolveFullLines it plays no glow, and the listener is told each cell's
     * position.
     */
    public void clearCells(int[] rows, int[] cols) {
        for (int row : rows) {
            for (int col : cols) {
                cellValues[row][col] = 0;
                blockCells[row][col].setVisible(false);
                float cellX = blockCells[row][col].getX();
                float cellY = blockCells[row][col].getY();
                cellListener.onCellCleared(cellX, cellY);
            }
        }
    }

    public void refreshBlockSkins(TextureAtlas atlas, int skin) {
        for (int row = 0; row < 10; row++) {
            for (int col = 0; col < 10; col++) {
                if (cellValues[row][col] > 0) {
                    // Skin and value are joined with no separator, so skin 2 and value 3 look up
                    // "Block23". Cells holding 0 or -1 are skipped.
                    blockCells[row][col].setDrawable(new TextureRegionDrawable(atlas.findRegion("Block" + skin + cellValues[row][col])));
                }
            }
        }
    }

    /**
     * Returns a Point built from the cleared cell count first and the full line count second. With
     * no full line both are 0 and the board is unchanged.
     */
    public Point resolveFullLines() {
        int totalCells = 0;
        int lineCount = countFullLines();
        if (lineCount > 0) {
            for (int row = 0; row < 10; row++) {
                for (int col = 0; col < 10; col++) {
                    if (cellValues[row][col] == -1) {
                        // Hiding the block makes isCellFilled report the cell free at once, while
                        // cellValues keeps -1 until the glow finishes.
                        blockCells[row][col].setVisible(false);
                        // The glow takes the block's drawable, so the shrinking image looks like
                        // the block being cleared.
                        glowCells[row][col].setDrawable(blockCells[row][col].getDrawable());
                        playClearEffect(row, col);
                        cellListener.onCellCleared(blockCells[row][col].getX(), blockCells[row][col].getY());
                        // Counted per cell, so a crossing full row and column give 19 cells for 2
                        // lines.
                        totalCells++;
                    }
                }
            }
        }
        return new Point(totalCells, lineCount);
    }

    /**
     * Filled means the block image is visible, not that cellValues is nonzero.
     */
    public boolean isCellFilled(int row, int col) {
        return blockCells[row][col].isVisible();
    }

    /**
     * Row and column must be 0 to 9. The value is kept for refreshBlockSkins, which redraws only
     * cells with a positive value.
     */
    public void fillCell(int row, int col, TextureRegionDrawable drawable, int value) {
        blockCells[row][col].setVisible(true);
        blockCells[row][col].setDrawable(drawable);
        cellValues[row][col] = value;
    }

    public void setCellListener(CellListener cellListener) {
        this.cellListener = cellListener;
    }

    public interface CellListener {
        void onCellCleared(float x, float y);
    }
}
