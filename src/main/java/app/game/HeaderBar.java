/*
 * Lays out the bar above the board: a score frame, a crown icon, and a pause button whose click
 * plays the shared click sound and then calls the PauseListener.
 */
package app.game;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.game2.ClickSoundListener;
import app.game2.MusicPlayer;
import app.game2.ScreenLayout;

public class HeaderBar extends Group {

    private PauseListener pauseListener;

    public HeaderBar(TextureAtlas atlas, MusicPlayer sound) {
        float startX = ScreenLayout.designWidth / 2f - 498;
        Image scoreFrame = new Image(atlas.findRegion("ScoreFrame"));
        // Sits one frame height plus 20 above the top row of board cells.
        scoreFrame.setPosition(startX, ScreenLayout.designHeight / 2f + 498 + scoreFrame.getHeight() + 20);
        addActor(scoreFrame);
        Image crownImage = new Image(atlas.findRegion("Crown"));
        crownImage.setPosition(startX, ScreenLayout.designHeight - scoreFrame.getHeight() - 20);
        addActor(crownImage);
        Image pauseButton = new Image(atlas.findRegion("ButtonPause"));
        // Mirrors the board's left inset from the right, so the button's right edge sits at
        // designWidth/2 + 498.
        pauseButton.setPosition(ScreenLayout.designWidth - (ScreenLayout.designWidth / 2f - 498) - pauseButton.getWidth(),
                ScreenLayout.designHeight - pauseButton.getHeight() - 30);
        addActor(pauseButton);
        pauseButton.setUserObject(1);
        pauseButton.addListener(new ClickSoundListener(sound) {
            @Override
            public void onClick(int id) {
                super.onClick(id);
                // setPauseListener must have been called before the first click, since there is no
                // null check.
                pauseListener.onPause();
            }
        });
    }

    public void setPauseListener(PauseListener pauseListener) {
        this.pauseListener = pauseListener;
    }

    public interface PauseListener {
        public void onPause();
    }
}
