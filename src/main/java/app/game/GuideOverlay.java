/*
 * Builds a dimmed tutorial layer: a black sheet at 70 percent opacity, an instruction image, a
 * looping hand animation, and a close button that plays the click sound and hides the whole
 * overlay.
 */
package app.game;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.game2.ClickSoundListener;
import app.game2.MusicPlayer;
import app.game2.ScreenLayout;
import util.Easing;

public class GuideOverlay extends Group {

    public boolean active;

    public GuideOverlay(TextureAtlas atlas, MusicPlayer sound) {
        Image shadeImage = new Image(atlas.findRegion("Black"));
        // Centered on the design area but sized doubleWidth by doubleHeight, so it reaches past
        // the design area's edges.
        shadeImage.setBounds(ScreenLayout.designWidth / 2f - ScreenLayout.doubleWidth / 2f,
                ScreenLayout.designHeight / 2f - ScreenLayout.doubleHeight / 2f,
                ScreenLayout.doubleWidth, ScreenLayout.doubleHeight);
        addActor(shadeImage);
        shadeImage.setColor(1, 1, 1, 0.7f);
		
        Image infoImage = new Image(atlas.findRegion("GuideText"));
        infoImage.setPosition(ScreenLayout.designWidth / 2f - infoImage.getWidth() / 2,
                ScreenLayout.designHeight / 2f + 100);
        addActor(infoImage);
		
        Image handImage = new Image(atlas.findRegion("Hand"));
        float posX = ScreenLayout.designWidth / 2f + 130 - 96;
        float posY = ScreenLayout.designHeight - 350 - 48;
        handImage.setPosition(posX, posY);
        addActor(handImage);
        // Each loop glides 160 left and 300 down over 2 seconds, then the moveTo with no duration
        // jumps straight back to the start.
        handImage.addAction(Actions.forever(Actions.sequence(Actions.moveTo(posX - 160, posY - 300, 2, Easing.menuCurve),
                Actions.moveTo(posX, posY))));
		
        Image closeButton = new Image(atlas.findRegion("ButtonClose"));
        closeButton.setPosition(ScreenLayout.designWidth - closeButton.getWidth() - 50,
                ScreenLayout.designHeight / 2f + 400);
        // Tagged with user object 1, the same way the menu buttons carry their ids.
        closeButton.setUserObject(1);
        addActor(closeButton);
        closeButton.addListener(new ClickSoundListener(sound) {
            @Override
            public void onClick(int id) {
                super.onClick(id);
                // Hides this overlay itself, not just the button.
                setVisible(false);
            }
        });
    }
}
