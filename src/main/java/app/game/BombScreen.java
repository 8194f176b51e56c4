/*
 * Adds a bomb power-up to the game screen. Clearing lines fills a progress counter, each full
 * counter earns a bomb, and dragging the bomb image onto the board clears the cells the ghost grid
 * covers on release. initLayers builds the frame, labels, ghost grid and draggable image, and the
 * touch listener drives updateGhost while dragging and dropBomb on release. bombsLeft is shared
 * between these paths and decides whether the image is touchable and which texture it shows.
 */
package app.game;

import app.game2.ScreenLayout;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;

public class BombScreen extends GameScreen {

    /**
     * Preview grid over the board under the dragged bomb; dropBomb uses its visibility to decide
     * whether a drop counts.
     */
    private HighlightGrid bombGhost;
    /**
     * Rest position of the bomb image, used again to put it back after each drag.
     */
    private Vector2 bombOrigin;
    private int bombsLeft;
    private Image bombImage;
    private Label bombCountLabel;
    /**
     * Z-index the bomb image had before a drag, restored on release after it was raised to 10000.
     */
    private int savedZIndex;
    /**
     * Lines needed per bomb, set to 10 in initLayers; progress holds the lines counted toward the
     * next bomb.
     */
    private int capacity;
    private Label progressLabel;
    private int progress;
    private GuideOverlay tutorial;

    public BombScreen(MainGame game) {
        super(game);
    }

    // -------------------------------------------------------------------------
    // Bomb-specific helpers
    // -------------------------------------------------------------------------

    private void flashBomb() {
        // Six grey/white pairs of 0.1 s each last 1.2 s and end on white. The tutorial delay in
        // showBombHint uses the same 1.2 s.
        Color whiteColor = Color.WHITE;
        Color grayColor = new Color(0.5f, 0.5f, 0.5f, 1.0f);
        bombImage.addAction(Actions.sequence(
                Actions.color(grayColor, 0.1f), Actions.color(whiteColor, 0.1f),
                Actions.color(grayColor, 0.1f), Actions.color(whiteColor, 0.1f),
                Actions.color(grayColor, 0.1f), Actions.color(whiteColor, 0.1f),
                Actions.color(grayColor, 0.1f), Actions.color(whiteColor, 0.1f),
                Actions.color(grayColor, 0.1f), Actions.color(whiteColor, 0.1f),
                Actions.color(grayColor, 0.1f), Actions.color(whiteColor, 0.1f)
        ));
    }

    private void dropBomb() {
        // A release off the board leaves the ghost hidden, so no bomb is spent and no cell is
        // cleared.
        if (bombGhost.isVisible()) {
            bombGhost.setVisible(false);
            bombsLeft--;
            clearCells(bombGhost.getRowIndices(), bombGhost.getColIndices());
            sound.playSound("bomb.mp3");
            // At zero the image is disabled and swapped to the off texture; onLinesCleared turns
            // it back on once a bomb is earned.
            if (bombsLeft <= 0) {
                bombsLeft = 0;
                bombImage.setTouchable(Touchable.disabled);
                bombImage.setDrawable(new TextureRegionDrawable(atlas.findRegion("BombDragOff")));
            }
            bombCountLabel.setText(bombsLeft + "x");
        }
    }

    @Override
    public void onLinesCleared(int lines, float x, float y) {
        // Excess lines carry over: progress 8 plus 3 lines gives 11, so one bomb is added and
        // progress becomes 1. Only one bomb is added per call.
        progress += lines;
        if (progress >= capacity) {
            progress -= capacity;
            bombsLeft++;
            onBombEaten();
            flashBomb();
        }
        // This runs on every clear, so the image is re-enabled whenever at least one bomb is held.
        if (bombsLeft > 0) {
            bombImage.setTouchable(Touchable.enabled);
            bombImage.setDrawable(new TextureRegionDrawable(atlas.findRegion("BombDragOn")));
        }
        progressLabel.setText(progress + "/" + capacity);
        bombCountLabel.setText(bombsLeft + "x");
    }

    @Override
    public int getBombsLeft() {
        return bombsLeft;
    }

    @Override
    public void initLayers() {
        super.initLayers();

        Image bombFrameImage = new Image(atlas.findRegion("BombFrame"));
        bombFrameImage.setPosition(ScreenLayout.designWidth - bombFrameImage.getWidth() - 48, ScreenLayout.designHeight - 340);
        stage.addActor(bombFrameImage);

        // Rest position for both the off image and the draggable image; the draggable one is added
        // later, so it draws on top and hides the off image until dragged away.
        bombOrigin = new Vector2(ScreenLayout.designWidth * 0.5f + 130, ScreenLayout.designHeight - 350);

        Image bombIconImage = new Image(atlas.findRegion("BombIcon"));
        bombIconImage.setPosition(ScreenLayout.designWidth - 120, ScreenLayout.designHeight - 320);
        stage.addActor(bombIconImage);

        bombsLeft = 1;

        BitmapFont font = assets.getFont("Fonts/bomb_font.fnt");
        Label.LabelStyle labelStyle = new Label.LabelStyle(font, Color.WHITE);
        bombCountLabel = new Label(bombsLeft + "x", labelStyle);
        bombCountLabel.setAlignment(Align.right);
        bombCountLabel.setPosition(ScreenLayout.designWidth - 215, ScreenLayout.designHeight - 315);
        stage.addActor(bombCountLabel);

        bombGhost = new HighlightGrid(atlas.findRegion("BombIcon"));
        stage.addActor(bombGhost);

        Image bombDragOffImage = new Image(atlas.findRegion("BombDragOff"));
        bombDragOffImage.setPosition(bombOrigin.x, bombOrigin.y);
        stage.addActor(bombDragOffImage);

        // Only pointer 0 moves the bomb, so a second finger cannot drag it. The listener reads
        // bombImage when events arrive, which is after it is assigned below.
        ClickListener bombClickListener = new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer == 0) {
                    Vector2 world = ScreenLayout.getWorldPosition(0.0f, 0.0f);
                    bombImage.setPosition(world.x, world.y);
                    savedZIndex = bombImage.getZIndex();
                    // Raised so the dragged bomb draws above the other actors on the stage.
                    bombImage.setZIndex(10000);
                }
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                if (pointer == 0) {
                    Vector2 world = ScreenLayout.getWorldPosition(0.0f, 0.0f);
                    bombImage.setPosition(world.x, world.y);
                    // The ghost follows the same point as the image, so the cell shown is the one
                    // dropBomb will use.
                    updateGhost(world.x, world.y);
                }
                super.touchDragged(event, x, y, pointer);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer == 0) {
                    bombImage.setPosition(bombOrigin.x, bombOrigin.y);
                    bombImage.setZIndex(savedZIndex);
                    // The image returns to its rest spot before dropBomb, so it is back in place
                    // even when no bomb is used.
                    dropBomb();
                }
                super.touchUp(event, x, y, pointer, button);
            }
        };

        bombImage = new Image(atlas.findRegion("BombDragOn"));
        bombImage.setPosition(bombOrigin.x, bombOrigin.y);
        stage.addActor(bombImage);
        bombImage.addListener(bombClickListener);

        capacity = 10;
        progressLabel = new Label("0/" + capacity, new Label.LabelStyle(font, Color.WHITE));
        progressLabel.setAlignment(Align.center);
        progressLabel.setPosition(ScreenLayout.designWidth * 0.5f - 30, ScreenLayout.designHeight - 315 - 30);
        stage.addActor(progressLabel);

        tutorial = new GuideOverlay(atlas, sound);
        stage.addActor(tutorial);
        tutorial.setVisible(false);
    }

    @Override
    public void showBombHint() {
        super.showBombHint();
        sound.playSound("bombhint.mp3");
        // The sound and flash run on every call, but the tutorial is set up only while it has not
        // yet been shown.
        flashBomb();
        if (tutorial.active) {
            return;
        }
        // The overlay appears after 1.2 s, when the flash has finished. active is set only then,
        // so the check above guards calls made after that point.
        tutorial.addAction(Actions.sequence(
                Actions.delay(1.2f),
                new Action() {
                    @Override
                    public boolean act(float delta) {
                        tutorial.setVisible(true);
                        tutorial.setZIndex(10005);
                        tutorial.active = true;
                        return true;
                    }
                }
        ));
    }

    /**
     * Maps the point to a 100-unit board cell the same way as the block tray and focuses the ghost
     * there; off the board the ghost is hidden, which makes a release do nothing.
     */
    public void updateGhost(float x, float y) {
        if (GameBoard.isInsideBoard(x, y)) {
            int r = (int)((GameBoard.boardTop - y) / 100.0f);
            int c = (int)((x - GameBoard.boardLeft) / 100.0f);
            bombGhost.setVisible(true);
            bombGhost.setFocus(r, c);
        } else {
            bombGhost.setVisible(false);
        }
    }
}
