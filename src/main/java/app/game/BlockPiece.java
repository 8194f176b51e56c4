/*
 * A draggable puzzle piece built from a BoardLayout grid: setShape creates one image per filled
 * cell, centred in a square group, and the piece rests at half scale in its slot. Touches with
 * pointer 0 restore full scale, move the group to a world point from ScreenLayout, and forward
 * drag and release to a PieceListener, which also answers which board cells are blocked. canPlace
 * tests whether every cell fits a 10 by 10 board at a given row and column. returnHome animates
 * back to the position stored by setHomePosition.
 */
package app.game;

import app.game2.ScreenLayout;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

public class BlockPiece extends Group {
	/**
	 * Static, so every piece shares one board geometry; boardSize is also the side of each piece's
	 * group.
	 */
	public static float cellSize	= 96;
	public static float boardTop	= 496;
	public static float boardLeft	= 0;
	public static float boardSize	= 400;
	/**
	 * Worked out once at class load (96 + 4 = 100). computeCenter and canPlace step by it too.
	 */
	public static float cellStep	= cellSize + 4;
	private BoardLayout shape;
	private TextureRegionDrawable drawable;
	private int value;
	private Array<Image> cellImages;
	private final ClickListener dragListener = new ClickListener() {
		@Override public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			if (pointer == 0) {
				setScale(1);
				// Position comes from ScreenLayout.getWorldPosition(0, 200), not from the event's
				// x and y, and is shifted by half the group size so the group's centre lands on
				// that point.
				Vector2 position = ScreenLayout.getWorldPosition(0, 200);
				position.x -= boardSize / 2;
				position.y -= boardSize / 2;
				setPosition(position.x, position.y);
				// Runs before any drag update, so the listener learns the shape and skin first.
				listener.onDragStart(shape, drawable);
			}
			return super.touchDown(event, x, y, pointer, button);
		}

		@Override public void touchDragged(InputEvent event, float x, float y, int pointer) {
			if (pointer == 0) {
				Vector2 position = ScreenLayout.getWorldPosition(0, 200);
				position.x -= boardSize / 2;
				position.y -= boardSize / 2;
				setPosition(position.x, position.y);
				listener.updateDrag(cellImages, position.x, position.y, cellSize);
			}
			super.touchDragged(event, x, y, pointer);
		}

		@Override public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			if (pointer == 0) {
				Vector2 position = ScreenLayout.getWorldPosition(0, 200);
				position.x -= boardSize / 2;
				position.y -= boardSize / 2;
				// The piece snaps home, while the listener gets the drop position computed above.
				setPosition(homePos.x, homePos.y);
				setScale(0.5f);
				listener.onRelease(cellImages, drawable, position.x, position.y, slot, cellSize);
			}
			super.touchUp(event, x, y, pointer, button);
		}
	};
	/**
	 * Pieces with slot -1 keep full-size cell images; all others scale theirs to 0.95.
	 */
	private final int slot;
	private Vector2				homePos;
	private PieceListener	listener;

	public BlockPiece(int slot) {
		this.slot = slot;
	}

	/**
	 * Averages one y per filled row (that row's cell bottom) and one x per filled column (its left
	 * edge), so each row and column counts once however many cells it has. Example: cells in rows
	 * 0 and 1 give cy = (400 + 300) / 2 = 350. Reads shape, so setShape assigns it first. An
	 * all-zero grid leaves the counts at 0, and the float division yields NaN.
	 */
	private Vector2 computeCenter(int[][] cells) {
		float cx = 0;
		float cy = 0;
		int nr = 0;

		for (int r = 0; r < shape.rows; r++) {
			for (int c = 0; c < shape.cols; c++) {
				if (cells[r][c] == 1) {
					cy += (boardTop - r * cellStep - cellSize);
					nr++;
					break;
				}
			}
		}
		int nc = 0;
		for (int c = 0; c < shape.cols; c++) {
			for (int r = 0; r < shape.rows; r++) {
				if (cells[r][c] == 1) {
					cx += (boardLeft + c * cellStep);
					nc++;
					break;
				}
			}
		}
		cy /= nr;
		cx /= nc;

		return new Vector2(cx, cy);
	}

	/**
	 * Reskins the images created by setShape, so it needs setShape first; value is stored for
	 * getValue.
	 */
	public void setSkin(TextureRegionDrawable drawable, int value) {
		this.drawable = drawable;
		for (int i = 0; i < cellImages.size; i++) {
			cellImages.get(i).setDrawable(drawable);
		}
		this.value = value;
	}

	/**
	 * Shifts the piece so its first cell image lands on the target cell's corner; the group
	 * position cancels out, so the result does not depend on where the piece is now. Each image's
	 * shifted position is divided by cellStep back into a row and column. Example: target (2, 3)
	 * puts the first image at x = 300, y = 496 - 200 - 96 = 200, giving row (int) 2.96 = 2 and
	 * column 3. True only if every image falls within 0 to 9 and no cell is blocked.
	 */
	public boolean canPlace(int row, int col) {

		float cellLeft = GameBoard.boardLeft + col * cellStep;
		float cellTop = GameBoard.boardTop - row * cellStep - cellSize;
		float offsetX = cellLeft - cellImages.get(0).getX() - getX();
		float offsetY = cellTop - cellImages.get(0).getY() - getY();

		int validCells = 0;
		int size = cellImages.size;

		for (int i = 0; i < size; i++) {
			float absImgX = cellImages.get(i).getX() + getX() + offsetX;
			float absImgY = cellImages.get(i).getY() + getY() + offsetY;
			int rIdx = (int) ((GameBoard.boardTop - absImgY) / cellStep);
			int cIdx = (int) ((absImgX - GameBoard.boardLeft) / cellStep);

			if (rIdx >= 0 && rIdx < 10 && cIdx >= 0 && cIdx < 10 && !listener.isBlocked(rIdx, cIdx)) {
				validCells++;
			}
		}
		return validCells == size;
	}

	public void setShape(BoardLayout layout, TextureRegionDrawable drawable, int value) {
		this.shape = layout;
		this.drawable = drawable;
		this.value = value;
		// Removes the old cell images and, through Actor.clear, the listeners too, so the drag
		// listener added below is registered only once.
		clear(true);

		int[][] cells = layout.getCells();

		Vector2 center = computeCenter(cells);

		cellImages = new Array<>();
		for (int r = 0; r < layout.rows; r++) {
			for (int c = 0; c < layout.cols; c++) {

				if (cells[r][c] == 1) {
					Image img = new Image(drawable);
					// Offsets each cell from the shape's centre so the shape sits centred in the
					// boardSize square. Example: a single cell at row 0, column 0 has centre (0,
					// 400), giving x = 0 - 0 - 50 + 200 = 150 and y = 496 - 400 + 50 = 146.
					img.setPosition(boardLeft + c * cellStep - center.x - cellStep / 2 + boardSize / 2, boardTop - r * cellStep - center.y + cellStep / 2);
					addActor(img);
					if (slot != -1) img.setScale(0.95f);
					cellImages.add(img);
				}
			}
		}

		setSize(boardSize, boardSize);
		setOrigin(Align.center);
		// Half scale about the centre is the resting size in the slot; touchDown restores full
		// scale.
		setScale(0.5f);
		addListener(dragListener);
	}

	/**
	 * Alternates each cell's tint between mid-grey and white six times, 0.1 seconds per step, 1.2
	 * seconds in all.
	 */
	public void flashCells() {
		Color normal = Color.WHITE;
		Color dimmed = new Color(0.5f, 0.5f, 0.5f, 1.0f);

		for (int i = 0; i < cellImages.size; i++) {
			Image im = cellImages.get(i);
			Action x = Actions.sequence(Actions.color(dimmed, 0.1f), Actions.color(normal, 0.1f), Actions.color(dimmed, 0.1f), Actions.color(normal, 0.1f), //
					Actions.color(dimmed, 0.1f), Actions.color(normal, 0.1f), Actions.color(dimmed, 0.1f), Actions.color(normal, 0.1f), //
					Actions.color(dimmed, 0.1f), Actions.color(normal, 0.1f), Actions.color(dimmed, 0.1f), Actions.color(normal, 0.1f));
			im.addAction(x);
		}
	}

	public int getValue() {
		return value;
	}

	/**
	 * Sets homePos, which touchUp and returnHome read, so it must be called before either.
	 */
	public void setHomePosition(float x, float y) {
		setPosition(x, y);
		homePos = new Vector2(x, y);
	}

	public void setListener(PieceListener listener) {
		this.listener = listener;
	}

	public void returnHome() {
		clearActions();
		setVisible(true);
		setTouchable(Touchable.disabled);
		// Touch stays disabled during the 0.4 second move. The trailing action turns it back on
		// and then notifies the listener.
		addAction(Actions.sequence(Actions.moveTo(homePos.x, homePos.y, 0.4f, Interpolation.exp5Out), new Action() {
			@Override public boolean act(float delta) {
				setTouchable(Touchable.enabled);
				listener.onSettled();
				return true;
			}
		}));
	}

	public interface PieceListener {
		boolean isBlocked(int row, int col);

		void onRelease(Array<Image> cellImages, TextureRegionDrawable drawable, float x, float y, int slot, float cellSize);

		void updateDrag(Array<Image> cellImages, float x, float y, float cellSize);

		void onDragStart(BoardLayout shape, TextureRegionDrawable drawable);

		void onSettled();
	}
}
