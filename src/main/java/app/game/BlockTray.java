/*
 * Holds three draggable block pieces below the board. While one is dragged it shows a translucent
 * preview snapped to the grid, and on drop it writes the piece's cells into the board, but only
 * when every cell lands on an empty square. Pieces report drags, releases and settling through the
 * PieceListener callbacks, and updateHint turns a drag position into the selected cell list that
 * onRelease then commits. settledCount links these paths: it rises as pieces settle, falls as they
 * are placed, and a refill happens once all three are used. Results go out through a TrayListener,
 * which must be set before pieces settle.
 */
package app.game;

import app.game2.MusicPlayer;
import app.game2.ScreenLayout;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

public class BlockTray extends Group implements BlockPiece.PieceListener {
    public interface TrayListener {
        void onBlockPlaced(Point point, float x, float y);

        void onNoMoves();
    }

    /**
     * Counts settled pieces still in the tray: onSettled adds one, each successful drop removes
     * one, and reaching zero triggers a refill with new shapes.
     */
    private int settledCount;
    private final int pieceCount;
    /**
     * Board cells under the dragged piece from the last updateHint, with the row in x and the
     * column in y; empty means the piece does not fit where it is.
     */
    private final Array<Point> selected;
    private final TextureAtlas atlas;

    /**
     * Shared translucent preview piece, created with index -1 and made untouchable so it never
     * takes input away from the real piece being dragged.
     */
    private final BlockPiece hint;
    private final GameBoard board;
    private Array<BoardLayout> shapes;
    private final BlockPiece[] pieces;
    /**
     * Set by setActive(false); while true, a drop never reaches the board, even if a drag was
     * already in progress.
     */
    private boolean locked;
    private TrayListener listener;
    private final MusicPlayer sound;
    private final Settings settings;

    public BlockTray(TextureAtlas atlas, Settings settings, MusicPlayer sound, GameBoard board, MainGame.GameMode mode) {
        this.atlas = atlas;
        this.settings = settings;
        this.board = board;
        this.sound = sound;
        this.pieceCount = 3;
        this.pieces = new BlockPiece[this.pieceCount];
        this.selected = new Array<>();
        this.hint = new BlockPiece(-1);
        addActor(this.hint);
        this.hint.setTouchable(Touchable.disabled);
        // BASIC keeps only the first 13 shape entries, while the other modes use all 15.
        if (mode == MainGame.GameMode.BASIC) {
            buildShapes(13);
        } else {
            buildShapes(15);
        }
        // The pieces must exist before any callback, since onRelease, checkNoMoves and setActive
        // index the pieces array directly.
        refillTray(false);
    }

    /**
     * Maps each contact image (one piece cell) to a board cell of 100 units and keeps the result
     * only if every cell is on the board and empty; one bad cell clears the whole selection. The
     * first contact also gives the snap offset: with boardLeft 40 and tipX 275, col is
     * (275-40)/100 = 2 and offsetX is 275-240 = 35, so the hint sits at x-35, aligned to the grid.
     */
    private void updateHint(Array<Image> contacts, float x, float y, float touchDy) {
        float tipX = contacts.get(0).getX() + x;
        float tipY = contacts.get(0).getY() + y;
        float offsetX = 0.0f;
        float offsetY = 0.0f;
        this.selected.clear();
        // A first contact off the board skips the loop, which leaves the selection empty and the
        // hint hidden.
        if (GameBoard.isInsideBoard(tipX, tipY)) {
            int i = 0;
            while (true) {
                if (i >= contacts.size) {
                    break;
                }
                float worldX = contacts.get(i).getX() + x;
                float worldY = contacts.get(i).getY() + y;
                // Checked before the casts because int truncation would send small negative
                // distances to row or column 0.
                if (GameBoard.isInsideBoard(worldX, worldY)) {
                    float top = GameBoard.boardTop;
                    int row = (int)((top - worldY) / 100.0f);
                    int col = (int)((worldX - GameBoard.boardLeft) / 100.0f);
                    if (i == 0) {
                        offsetX = tipX - (GameBoard.boardLeft + col * 100);
                        offsetY = tipY - (top - row * 100 - touchDy);
                    }
                    if (!this.board.isCellFilled(row, col)) {
                        this.selected.add(new Point(row, col));
                        i++;
                    } else {
                        this.selected.clear();
                        break;
                    }
                } else {
                    this.selected.clear();
                    break;
                }
            }
        }
        if (this.selected.size > 0) {
            this.hint.setVisible(true);
            this.hint.setPosition(x - offsetX, y - offsetY);
            return;
        }
        this.hint.setVisible(false);
    }

    /**
     * Draws three distinct values from 1 to 6 without replacement, so the three pieces never share
     * a value and so never share a block region name.
     */
    private int[] pickBlockValues() {
        Array<Integer> pool = new Array<>();
        for (int i = 0; i < 6; i++) {
            pool.add(i + 1);
        }
        int[] picks = new int[this.pieceCount];
        for (int slot = 0; slot < this.pieceCount; slot++) {
            int index = MathUtils.random(0, pool.size - 1);
            picks[slot] = pool.get(index);
            pool.removeIndex(index);
        }
        return picks;
    }

    /**
     * Uses the same draw without replacement over shape indices, so the three pieces get different
     * shapes; this needs at least three shapes, which the 13 or 15 built always give.
     */
    private int[] pickShapeIndices() {
        Array<Integer> pool = new Array<>();
        for (int i = 0; i < this.shapes.size; i++) {
            pool.add(i);
        }
        int[] picks = new int[this.pieceCount];
        for (int slot = 0; slot < this.pieceCount; slot++) {
            int index = MathUtils.random(0, pool.size - 1);
            picks[slot] = pool.get(index);
            pool.removeIndex(index);
        }
        return picks;
    }

    /**
     * Gives the preview the dragged piece's shape and texture at full scale and 40% alpha; it
     * stays hidden until updateHint finds a fit.
     */
    private void setHint(BoardLayout boardLayout, TextureRegionDrawable drawable) {
        this.hint.setVisible(false);
        this.hint.setShape(boardLayout, drawable, -1);
        this.hint.setScale(1.0f);
        this.hint.setColor(1.0f, 1.0f, 1.0f, 0.4f);
    }

    private void buildShapes(int limit) {
        this.shapes = new Array<>();
        String text = "10000,00000,00000,00000#"
                + "11000,11000,00000,00000#"
                + "11100,11100,11100,00000#"
                + "10000,11100,00000,00000#"
                + "11000,10000,00000,00000#"
                + "10000,10000,00000,00000#"
                + "10000,10000,10000,10000#"
                + "11111,00000,00000,00000#"
                + "11100,00000,00000,00000#"
                + "01000,11100,00000,00000#"
                + "11100,00100,00100,00000#"
                + "11000,01100,00000,00000#"
                + "10100,11100,00000,00000#"
                + "10000,11100,00100,00000#"
                + "01000,11100,01000,00000#";
        // Each entry is four comma-separated rows of five characters; split drops the empty piece
        // after the last '#', and limit keeps only the first entries in string order.
        for (String shape : text.split("#")) {
            if (limit > 0) {
                this.shapes.add(new BoardLayout(shape));
                limit--;
            }
        }
    }

    /**
     * With reusePieces false the pieces are created, registered and given fixed home slots; with
     * true the same actors get new shapes and values. Either way each piece starts 300 units past
     * the visible width and is then sent back with returnHome.
     */
    private void refillTray(boolean reusePieces) {
        int[] shapeIndices = pickShapeIndices();
        // The slot x values sit 340 apart around the centre: centre-540, centre-200 and
        // centre+140.
        float[] slotX = {(ScreenLayout.designWidth / 2.0f) - 340.0f - 200.0f, (ScreenLayout.designWidth / 2.0f) - 200.0f, (ScreenLayout.designWidth / 2.0f) + 340.0f - 200.0f};
        float slotY = 208.0f;
        // Region names join "Block", the skin number and the value, so skin 2 and value 5 give
        // Block25.
        String skinPack = "" + this.settings.getInt("skin");
        int[] blockValues = pickBlockValues();
        for (int i = 0; i < this.pieceCount; i++) {
            BlockPiece piece;
            TextureAtlas.AtlasRegion region = this.atlas.findRegion("Block" + skinPack + blockValues[i]);
            if (reusePieces) {
                piece = this.pieces[i];
            } else {
                piece = new BlockPiece(i);
                this.pieces[i] = piece;
                piece.setListener(this);
                addActor(piece);
                piece.setHomePosition(slotX[i], slotY);
            }
            piece.setShape(this.shapes.get(shapeIndices[i]), new TextureRegionDrawable(region), blockValues[i]);
            piece.setPosition(ScreenLayout.scaledWidth + slotX[i] + 300.0f, slotY);
            piece.returnHome();
        }
    }

    /**
     * Tries every visible piece at every cell of the 10 by 10 board and returns at the first
     * position canPlace accepts; onNoMoves is reported only when none fits.
     */
    private void checkNoMoves() {
        for (int p = 0; p < this.pieceCount; p++) {
            if (this.pieces[p].isVisible()) {
                for (int r = 0; r < 10; r++) {
                    for (int c = 0; c < 10; c++) {
                        if (this.pieces[p].canPlace(r, c)) {
                            return;
                        }
                    }
                }
            }
        }
        this.listener.onNoMoves();
    }

    public void checkEnd() {
        checkNoMoves();
    }

    public void setListener(TrayListener trayListener) {
        this.listener = trayListener;
    }

    /**
     * Passing false locks the tray and turns off touch, and both true and false make the visible
     * pieces flash.
     */
    public void setActive(boolean active) {
        if (!active) {
            this.locked = true;
            setTouchable(Touchable.disabled);
        }
        for (int i = 0; i < this.pieceCount; i++) {
            if (this.pieces[i].isVisible()) {
                this.pieces[i].flashCells();
            }
        }
    }

    // --- PieceListener callbacks ---

    @Override
    public void onDragStart(BoardLayout boardLayout, TextureRegionDrawable drawable) {
        setHint(boardLayout, drawable);
    }

    @Override
    public void onSettled() {
        // Once all three pieces have reported settling, the tray checks whether any of them still
        // fits.
        this.settledCount++;
        if (this.settledCount == this.pieceCount) {
            checkNoMoves();
        }
    }

    @Override
    public boolean isBlocked(int r, int c) {
        return this.board.isCellFilled(r, c);
    }

    @Override
    public void updateDrag(Array<Image> contacts, float x, float y, float touchDy) {
        updateHint(contacts, x, y, touchDy);
    }

    @Override
    public void onRelease(Array<Image> contacts, TextureRegionDrawable drawable, float x, float y, int pieceIndex, float touchDy) {
        // The selection is recomputed at the release position instead of relying on the last drag
        // update.
        updateHint(contacts, x, y, touchDy);
        if (this.selected.size > 0 && !this.locked) {
            for (int i = 0; i < this.selected.size; i++) {
                Point p = this.selected.get(i);
                // Point x holds the row and y the column, as stored by updateHint.
                this.board.fillCell(p.x, p.y, drawable, this.pieces[pieceIndex].getValue());
            }
            Point cleared = this.board.resolveFullLines();
            // The value passed on is cleared.x times 7 plus 8 per piece cell, so cleared.x 2 with
            // a 4-cell piece gives 14 + 32 = 46.
            cleared.x = (cleared.x * 7) + (contacts.size * 8);
            this.listener.onBlockPlaced(cleared, BlockPiece.boardSize / 2.0f + x, BlockPiece.boardSize / 2.0f + y);
            this.pieces[pieceIndex].setVisible(false);
            // After the third drop the count reaches zero and the tray is refilled instead of
            // checked, since all the old pieces are hidden.
            this.settledCount--;
            if (this.settledCount == 0) {
                refillTray(true);
            } else {
                checkNoMoves();
            }
        } else {
            // A drop that does not fit, or any drop while locked, only plays a sound and changes
            // nothing on the board.
            this.sound.playSound("move.ogg");
        }
        this.hint.setVisible(false);
    }

    public void updateSkin(int skin) {
        // Hidden pieces are skipped; they get a region again in refillTray, which reads the skin
        // from settings rather than from this argument.
        for (BlockPiece piece : this.pieces) {
            if (piece.isVisible()) {
                // The same region naming as in refillTray is used, with the new skin and the
                // piece's own block value.
                TextureAtlas.AtlasRegion region = this.atlas.findRegion("Block" + skin + piece.getValue());
                piece.setSkin(new TextureRegionDrawable(region), piece.getValue());
            }
        }
    }
}
