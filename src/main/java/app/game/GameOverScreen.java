/*
 * Shows the end-of-game overlay with the mode's title, a frame, the final and best scores, replay
 * and home buttons, and a toggle that slides the panel aside. The required call order is
 * setListener, then setSound, then showResult. setSound builds every widget and reads the mode
 * name through the listener, and showResult writes into labels that setSound creates. Replay and
 * home go to the listener's confirm methods, while togglePanel handles the toggle here and tracks
 * the panel's position in the expanded flag.
 */
package app.game;

import app.game2.Assets;
import app.game2.ClickSoundListener;
import app.game2.MusicPlayer;
import app.game2.ScreenLayout;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import util.Easing;

public class GameOverScreen extends OverlayPanel {
    /**
     * The panel starts in its centred place. togglePanel flips this each time it starts a slide.
     */
    private boolean expanded = true;
    private Label scoreLabel;
    private Label bestLabel;
    private Image panelToggle;
    private GameOverListener listener;
    
    public interface GameOverListener {
        String getModeName();
        void confirmRestart();
        void confirmHome();
    }
    
    public GameOverScreen(Assets assets, TextureAtlas atlas) {
        super(assets, atlas);
    }
    
    /**
     * Each call adds a fresh icon actor to the panel and never removes it.
     */
    private void blinkNewIcon() {
        Image newIcon = new Image(this.atlas.findRegion("NewIcon"));
        newIcon.setPosition(this.panel.getWidth()/2.0f + 210.0f, this.panel.getHeight()/2.0f - 203.0f);
        this.panel.addActor(newIcon);
        Color normal = Color.WHITE;
        Color dim = new Color(0.5f, 0.5f, 0.5f, 1.0f);
        // Six dim-and-bright pairs of 0.1 s make a 1.2 s blink that ends on full white, and the
        // icon stays shown afterwards.
        newIcon.addAction(Actions.sequence(
            Actions.color(dim, 0.1f), Actions.color(normal, 0.1f),
            Actions.color(dim, 0.1f), Actions.color(normal, 0.1f),
            Actions.color(dim, 0.1f), Actions.color(normal, 0.1f),
            Actions.color(dim, 0.1f), Actions.color(normal, 0.1f),
            Actions.color(dim, 0.1f), Actions.color(normal, 0.1f),
            Actions.color(dim, 0.1f), Actions.color(normal, 0.1f)
        ));
    }
    
    // Slides the panel aside (or back) and swaps the toggle button's icon.
    private void togglePanel() {
        if (this.expanded) {
            // The collapsed toggle sits its own width plus 40 px left of the expanded x set in the
            // else branch and in setSound.
            float toggleX = this.panel.getWidth()/2.0f - ScreenLayout.designWidth/2.0f + 140.0f - this.panelToggle.getWidth() - 40.0f;
            // The toggle moves in 0.1 s while the panel slides for 0.4 s, so the button settles
            // first.
            this.panelToggle.addAction(Actions.moveTo(toggleX, this.panelToggle.getY(), 0.1f));
            this.panelToggle.setDrawable(new TextureRegionDrawable(this.atlas.findRegion("ExpandButton")));
            // Both branches keep the same y. Only x changes, and the collapsed x is the expanded x
            // plus designWidth minus 136 px.
            this.panel.addAction(Actions.moveTo(
                ScreenLayout.designWidth/2.0f - ScreenLayout.doubleWidth/2.0f + ScreenLayout.designWidth - 106.0f - 30.0f,
                ScreenLayout.designHeight/2.0f - ScreenLayout.doubleHeight/2.0f, 0.4f, Easing.slide));
        } else {
            this.panelToggle.addAction(Actions.moveTo(
                this.panel.getWidth()/2.0f - ScreenLayout.designWidth/2.0f + 140.0f, this.panelToggle.getY(), 0.1f));
            this.panelToggle.setDrawable(new TextureRegionDrawable(this.atlas.findRegion("CollapseButton")));
            this.panel.addAction(Actions.moveTo(
                ScreenLayout.designWidth/2.0f - ScreenLayout.doubleWidth/2.0f,
                ScreenLayout.designHeight/2.0f - ScreenLayout.doubleHeight/2.0f, 0.4f, Easing.slide));
        }
        // The flag changes as soon as the slides start, not when they finish.
        this.expanded = !this.expanded;
    }
    
    private void createScoreLabels() {
        // Needs setListener before setSound, because it reads the mode name. Mode "Basic" gives
        // "Fonts/scorebasic_font.fnt".
        String scoreFontName = "Fonts/score" + this.listener.getModeName().toLowerCase() + "_font.fnt";
        // Each mode therefore needs its own score font under that name in the assets.
        BitmapFont scoreFont = this.assets.getFont(scoreFontName);
        BitmapFont bestFont = this.assets.getFont("Fonts/best_font.fnt");
        Color white = Color.WHITE;
        
        this.scoreLabel = new Label("0", new Label.LabelStyle(scoreFont, white));
        // Both labels share one x, 260 px right of the design area's left edge measured from the
        // panel centre. The score sits 67 px above the middle and the best 175 px below it.
        this.scoreLabel.setPosition(
            this.panel.getWidth()/2.0f - ScreenLayout.designWidth/2.0f + 260.0f,
            this.panel.getHeight()/2.0f + 67.0f);
        this.panel.addActor(this.scoreLabel);
        
        this.bestLabel = new Label("0", new Label.LabelStyle(bestFont, white));
        this.bestLabel.setPosition(
            this.panel.getWidth()/2.0f - ScreenLayout.designWidth/2.0f + 260.0f,
            this.panel.getHeight()/2.0f - 175.0f);
        this.panel.addActor(this.bestLabel);
    }
    
    @Override
    public void setSound(MusicPlayer sound) {
        super.setSound(sound);
        Image title = new Image(this.atlas.findRegion("GameOverTitle"));
        title.setPosition(this.panel.getWidth()/2.0f - title.getWidth()/2.0f, this.panel.getHeight()/2.0f + 400.0f);
        this.panel.addActor(title);
        
        // The switch values match the user objects 1, 2 and 3 set on replay, home and the toggle.
        // Replay and home are handed to the listener, which decides what follows.
        ClickSoundListener buttonListener = new ClickSoundListener(sound) {
            @Override
            public void onClick(int action) {
                super.onClick(action);
                switch (action) {
                case 1:
                    listener.confirmRestart();
                    break;
                case 2:
                    listener.confirmHome();
                    break;
                case 3:
                    togglePanel();
                    break;
                }
            }
        };
        
        // The mode name is used as given, so "Basic" looks up "BasicModeTitle".
        Image modeTitle = new Image(this.atlas.findRegion(this.listener.getModeName() + "ModeTitle"));
        modeTitle.setPosition(this.panel.getWidth()/2.0f - modeTitle.getWidth()/2.0f, this.panel.getHeight()/2.0f + 270.0f);
        this.panel.addActor(modeTitle);
        
        Image frame = new Image(this.atlas.findRegion("FrameGameOver"));
        frame.setPosition(this.panel.getWidth()/2.0f - frame.getWidth()/2.0f, this.panel.getHeight()/2.0f - frame.getHeight()/2.0f);
        this.panel.addActor(frame);
        
        Image replayBtn = new Image(this.atlas.findRegion("ReplayButton"));
        replayBtn.setPosition(this.panel.getWidth()/2.0f - replayBtn.getWidth() - 120.0f, this.panel.getHeight()/2.0f - 470.0f);
        this.panel.addActor(replayBtn);
        replayBtn.setUserObject(1);
        replayBtn.addListener(buttonListener);
        
        Image homeBtn = new Image(this.atlas.findRegion("HomeButton"));
        homeBtn.setPosition(this.panel.getWidth()/2.0f + 120.0f, this.panel.getHeight()/2.0f - 470.0f);
        this.panel.addActor(homeBtn);
        homeBtn.setUserObject(2);
        homeBtn.addListener(buttonListener);
        
        // The toggle starts with the collapse icon at the expanded x that togglePanel's else
        // branch moves back to, 600 px above the panel centre.
        this.panelToggle = new Image(this.atlas.findRegion("CollapseButton"));
        this.panelToggle.setPosition(
            this.panel.getWidth()/2.0f - ScreenLayout.designWidth/2.0f + 140.0f,
            this.panel.getHeight()/2.0f + 600.0f);
        this.panel.addActor(this.panelToggle);
        this.panelToggle.setUserObject(3);
        this.panelToggle.addListener(buttonListener);
        
        // The labels are created last, so they are added after the frame and are drawn on top of
        // it.
        createScoreLabels();
    }
    
    public void setListener(GameOverListener listener) {
        this.listener = listener;
    }
    
    /**
     * Call only after setSound, which creates the labels. The labels update at once, the panel
     * appears after 1.2 s, and the new-best blink starts at 1.6 s.
     */
    public void showResult(final int score, final int best, final boolean isNewBest) {
        // The fail sound plays and the music stops at once, before the 1.2 s wait for the panel.
        this.sound.playSound("fail.ogg");
        this.sound.stopMusic();
        this.scoreLabel.setText("" + score);
        this.bestLabel.setText("" + best);
        
        // Each custom action returns true, so it finishes on its first step and the sequence moves
        // on to the next delay.
        this.addAction(Actions.sequence(
            Actions.delay(1.2f),
            new Action() {
                @Override
                public boolean act(float delta) {
                    GameOverScreen.this.show();
                    return true;
                }
            },
            Actions.delay(0.4f),
            new Action() {
                @Override
                public boolean act(float delta) {
                    // Without a new best the sequence ends here and no icon is added.
                    if (isNewBest) GameOverScreen.this.blinkNewIcon();
                    return true;
                }
            }
        ));
    }
    
    @Override
    public void onHidden() {
    }
}
