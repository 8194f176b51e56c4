/*
 * Base for modal panels: a 70%-black dim layer covers the screen, and a panel group holding a
 * centred board image slides in from the right on show and back out on hide. Subclasses add their
 * content to panel and implement onHidden, which runs only after the slide-out finishes. The group
 * and the panel both start hidden.
 */
package app.game;

import app.game2.Assets;
import app.game2.MusicPlayer;
import app.game2.ScreenLayout;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Align;

public abstract class OverlayPanel extends Group {
    private Image dim;
    protected int pressedButton;
    protected final Assets assets;
    /**
     * Null until setSound is called, since the constructor does not set it.
     */
    protected MusicPlayer sound;
    protected final TextureAtlas atlas;
    protected final Group panel;

    public abstract void onHidden();

    public OverlayPanel(Assets assets, TextureAtlas atlas) {
        this.assets = assets;
        this.atlas = atlas;

        dim = new Image(atlas.findRegion("Black"));
        // Sized to doubleWidth by doubleHeight and centred on the design area; show resizes it to
        // the current scaled size.
        dim.setBounds(ScreenLayout.designWidth / 2.0f - ScreenLayout.doubleWidth / 2.0f,
                      ScreenLayout.designHeight / 2.0f - ScreenLayout.doubleHeight / 2.0f,
                      ScreenLayout.doubleWidth, ScreenLayout.doubleHeight);
        addActor(dim);
        dim.setColor(1.0f, 1.0f, 1.0f, 0.7f);

        panel = new Group();
        panel.setBounds(ScreenLayout.designWidth / 2.0f - ScreenLayout.doubleWidth / 2.0f,
                        ScreenLayout.designHeight / 2.0f - ScreenLayout.doubleHeight / 2.0f,
                        ScreenLayout.doubleWidth, ScreenLayout.doubleHeight);
        // A centre origin makes scale and rotation act about the group's middle.
        panel.setOrigin(Align.center);
        addActor(panel);

        Image boardImage = new Image(assets.getTexture("Board.png"));
        boardImage.setPosition(panel.getWidth() / 2.0f - boardImage.getWidth() / 2.0f,
                               panel.getHeight() / 2 - boardImage.getHeight() / 2.0f);
        panel.addActor(boardImage);

        panel.setVisible(false);
        setVisible(false);
    }

    public void setSound(MusicPlayer sound) {
        this.sound = sound;
    }

    protected void show() {
        // Resized on each show to the scaled visible area plus a 100-unit margin on every side, so
        // it covers the screen as it is laid out now.
        dim.setBounds(ScreenLayout.designWidth / 2.0f - ScreenLayout.scaledWidth / 2.0f - 100.0f,
                      ScreenLayout.designHeight / 2.0f - ScreenLayout.scaledHeight / 2.0f - 100.0f,
                      ScreenLayout.scaledWidth + 200.0f, ScreenLayout.scaledHeight + 200.0f);

        setVisible(true);
        // The panel starts half its width to the right of its centred spot and slides left to it
        // over 0.4 s with swingOut.
        panel.setPosition(ScreenLayout.designWidth / 2.0f,
                          ScreenLayout.designHeight / 2.0f - ScreenLayout.doubleHeight / 2.0f);
        panel.setVisible(true);
        panel.addAction(Actions.moveTo(ScreenLayout.designWidth / 2.0f - ScreenLayout.doubleWidth / 2.0f,
                                       ScreenLayout.designHeight / 2.0f - ScreenLayout.doubleHeight / 2.0f,
                                       0.4f, Interpolation.swingOut));
    }

    protected void hide() {
        // The target x reduces to designWidth/2, the same off-centre start that show uses, so the
        // panel slides back right over 0.3 s before everything is hidden and onHidden is called.
        panel.addAction(Actions.sequence(
            Actions.moveTo(ScreenLayout.designWidth / 2.0f - ScreenLayout.doubleWidth / 2.0f + ScreenLayout.doubleWidth / 2.0f,
                           ScreenLayout.designHeight / 2.0f - ScreenLayout.doubleHeight / 2.0f, 0.3f, Interpolation.swingIn),
            new Action() {
                @Override
                public boolean act(float delta) {
                    panel.setVisible(false);
                    setVisible(false);
                    onHidden();
                    return true;
                }
            }
        ));
    }
}
