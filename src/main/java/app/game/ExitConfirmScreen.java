/*
 * Shows an overlay that asks whether to quit, with a title, a pulsing face, a question and two
 * buttons. The constructor builds nothing. setSound adds every image to the inherited panel and
 * wires the buttons, so it must run before the overlay is shown, and each further call adds a
 * second copy of every actor. One shared click listener hides the overlay for No and ends the
 * application for Yes.
 */
package app.game;

import app.game2.Assets;
import app.game2.ClickSoundListener;
import app.game2.MusicPlayer;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Align;
import util.Easing;

public class ExitConfirmScreen extends OverlayPanel {
    public ExitConfirmScreen(Assets assets, TextureAtlas atlas) {
        super(assets, atlas);
    }
    
    @Override
    public void setSound(MusicPlayer sound) {
        super.setSound(sound);
        
        Image titleImg = new Image(this.atlas.findRegion("ExitTitle"));
        // Each position is an offset from the panel's centre. Subtracting half the image width
        // centres it across, and the title sits 400 px above the middle.
        titleImg.setPosition(this.panel.getWidth()/2.0f - titleImg.getWidth()/2.0f, this.panel.getHeight()/2.0f + 400.0f);
        this.panel.addActor(titleImg);
        
        Image faceImg = new Image(this.atlas.findRegion("SadFace"));
        faceImg.setPosition(this.panel.getWidth()/2.0f - faceImg.getWidth()/2.0f, this.panel.getHeight()/2.0f + 50.0f);
        this.panel.addActor(faceImg);
        // A centre origin keeps the scale pulse centred on the face rather than its corner.
        faceImg.setOrigin(Align.center);
        // The two 1.5 s scale steps repeat without end, so one full pulse takes 3 s.
        faceImg.addAction(Actions.forever(Actions.sequence(
            Actions.scaleTo(0.99f, 1.05f, 1.5f, Easing.pulse),
            Actions.scaleTo(1.05f, 0.95f, 1.5f, Easing.pulse)
        )));
        
        Image questionImg = new Image(this.atlas.findRegion("QuestionText"));
        questionImg.setPosition(this.panel.getWidth()/2.0f - questionImg.getWidth()/2.0f, this.panel.getHeight()/2.0f - 230.0f);
        this.panel.addActor(questionImg);
        
        // One listener serves both buttons. Its switch values 1 and 2 match the user objects set
        // on No and Yes below, and any other value does nothing.
        ClickSoundListener buttonListener = new ClickSoundListener(sound) {
            @Override
            public void onClick(int action) {
                super.onClick(action);
                switch (action) {
                case 1:
                    ExitConfirmScreen.this.hide();
                    break;
                case 2:
                    Gdx.app.exit();
                    break;
                }
            }
        };
        
        Image noBtn = new Image(this.atlas.findRegion("ButtonNo"));
        // No ends 70 px left of centre and Yes starts 70 px right of it, so the buttons share a
        // row 460 px below the middle with a 140 px gap between them.
        noBtn.setPosition(this.panel.getWidth()/2.0f - noBtn.getWidth() - 70.0f, this.panel.getHeight()/2.0f - 460.0f);
        this.panel.addActor(noBtn);
        noBtn.setUserObject(1);
        noBtn.addListener(buttonListener);
        
        Image yesBtn = new Image(this.atlas.findRegion("ButtonYes"));
        yesBtn.setPosition(this.panel.getWidth()/2.0f + 70.0f, this.panel.getHeight()/2.0f - 460.0f);
        this.panel.addActor(yesBtn);
        yesBtn.setUserObject(2);
        yesBtn.addListener(buttonListener);
    }
    
    @Override
    public void onHidden() {
    }
}
