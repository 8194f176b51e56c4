/*
 * Builds the main menu stage once, from the constructor, and sends every button click through one
 * shared ClickSoundListener into onMenuButton. The layout animates in on a fixed timeline. The two
 * logo parts drop into place first, the three mode buttons then spin and grow from the screen
 * center at 1 second, and four buttons along the bottom slide up one after another. Audio state is
 * kept both in the game's preferences and in the shared MusicPlayer, and the icon is swapped
 * whenever it is toggled. The exit and settings panels are built up front and opened by
 * onMenuButton.
 */
package app.game;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import com.badlogic.gdx.Gdx;
import app.game2.Assets;
import app.game2.BaseScreen;
import app.game2.ClickSoundListener;
import app.game2.MusicPlayer;
import app.game2.ScreenLayout;
import util.Easing;

public class MenuScreen extends BaseScreen {

    private final MainGame game;
    private ExitConfirmScreen exitPanel;
    private SettingsScreen settingsPanel;
    private TextureRegion audioOnRegion;
    private TextureRegion audioOffRegion;
    private Image audioIcon;
    private MusicPlayer sound;

    public MenuScreen(MainGame game) {
        super(game);
        this.game = game;
        buildMenu();
    }

    /**
     * Ids match the setUserObject values in buildMenu: 1 to 3 pick a game mode, 4 toggles audio, 5
     * opens the policy page, 6 opens settingsPanel and 7 opens exitPanel.
     */
    private void onMenuButton(int id) {
        switch (id) {
            case 1:
                game.setMode(MainGame.GameMode.BASIC);
                break;
            case 2:
                game.setMode(MainGame.GameMode.TIME);
                break;
            case 3:
                game.setMode(MainGame.GameMode.BOMB);
                break;
            case 4:
                // The flag flips first, so the saved preference, the playMusic call and the icon
                // below all see the new state.
                sound.enabled = !sound.enabled;
                // the "audio" preference is stored as 0 while audio is on
                game.getPrefs().putInt("audio", sound.enabled ? 0 : 1);
                // Flushed right away so the choice is written out before any other button is
                // pressed.
                game.getPrefs().flush();
                sound.playMusic();
                audioIcon.setDrawable(new TextureRegionDrawable(sound.enabled ? audioOnRegion : audioOffRegion));
                break;
            case 5:
                Gdx.net.openURI("https://policy.example/privacy.html");
                break;
            case 6:
                settingsPanel.show();
                break;
            case 7:
                exitPanel.show();
                break;
        }
    }

    private void buildMenu() {
        // Removes any actors already on the stage before the menu is laid out.
        stage.clear();
        Assets assets = game.getAssets();
        TextureAtlas atlas = game.getAssets().getAtlas("Assets.atlas");
        sound = game.getSound();
        // Used only to pick the audio icon the menu starts with.
        boolean audioOn = game.getPrefs().getInt("audio") == 0;
        sound.playMusic();
        Image logoBlock = new Image(atlas.findRegion("LogoBlock"));
        // Starts scaledHeight/2 above its resting y and hidden. The sequence shows it, then drops
        // it into place over 0.5 seconds.
        logoBlock.setPosition(ScreenLayout.designWidth / 2f - logoBlock.getWidth() / 2f,
                ScreenLayout.designHeight - logoBlock.getHeight() - 100 + ScreenLayout.scaledHeight / 2f);
        stage.addActor(logoBlock);
        logoBlock.setVisible(false);
        // The custom action returns true, so the sequence moves on to the drop.
        logoBlock.addAction(Actions.sequence(new Action() {
                    @Override
                    public boolean act(float v) {
                        logoBlock.setVisible(true);
                        return true;
                    }
                },
                Actions.moveTo(ScreenLayout.designWidth / 2f - logoBlock.getWidth() / 2,
                        ScreenLayout.designHeight - logoBlock.getHeight() - 100, 0.5f, Easing.logoCurve)));
        Image logoPuzzle = new Image(atlas.findRegion("LogoPuzzle"));
        logoPuzzle.setPosition(ScreenLayout.designWidth / 2f - logoPuzzle.getWidth() / 2,
                ScreenLayout.designHeight - logoBlock.getHeight() - logoPuzzle.getHeight() - 125 + ScreenLayout.scaledHeight / 2f);
        stage.addActor(logoPuzzle);
        logoPuzzle.setVisible(false);
        // Waits until the block logo has landed at 0.5 seconds, then drops in the same way.
        logoPuzzle.addAction(Actions.sequence(Actions.delay(0.5f), new Action() {
                    @Override
                    public boolean act(float v) {
                        logoPuzzle.setVisible(true);
                        return true;
                    }
                },
                Actions.moveTo(ScreenLayout.designWidth / 2f - logoPuzzle.getWidth() / 2,
                        ScreenLayout.designHeight - logoBlock.getHeight() - logoPuzzle.getHeight() - 125, 0.5f, Easing.logoCurve)));
        Group menuGroup = new Group();
        // The group's position is the screen center and its children are placed at offsets from
        // it. With the default (0,0) origin, scaling and rotating pivot on that center point.
        menuGroup.setBounds(ScreenLayout.designWidth / 2f, ScreenLayout.designHeight / 2f, ScreenLayout.designWidth, ScreenLayout.designWidth);
        stage.addActor(menuGroup);
        menuGroup.setScale(0f);
        // Starts at scale 0 and, once the logos land at 1 second, grows to full size while turning
        // a full circle backwards over 0.6 seconds.
        menuGroup.addAction(Actions.sequence(Actions.delay(1f),
                Actions.parallel(Actions.scaleTo(1, 1, 0.6f, Easing.menuCurve),
                        Actions.rotateBy(-360, 0.6f, Easing.menuCurve))));
        // One listener serves every button, and the id it passes on selects the branch in
        // onMenuButton.
        ClickSoundListener menuListener = new ClickSoundListener(sound) {
            @Override
            public void onClick(int id) {
                super.onClick(id);
                onMenuButton(id);
            }
        };
        Image basicModeButton = new Image(atlas.findRegion("BasicMode"));
        // Basic mode is centered above y 30, while time and bomb sit 35 to the left and right of
        // center with their tops at y 20.
        basicModeButton.setPosition(-basicModeButton.getWidth() / 2, 30);
        menuGroup.addActor(basicModeButton);
        basicModeButton.setUserObject(1);
        basicModeButton.addListener(menuListener);
        Image timeModeButton = new Image(atlas.findRegion("TimeMode"));
        timeModeButton.setPosition(-timeModeButton.getWidth() - 35, -timeModeButton.getHeight() + 20);
        menuGroup.addActor(timeModeButton);
        timeModeButton.setUserObject(2);
        timeModeButton.addListener(menuListener);
        Image bombModeButton = new Image(atlas.findRegion("BombMode"));
        bombModeButton.setPosition(35, -bombModeButton.getHeight() + 20);
        menuGroup.addActor(bombModeButton);
        bombModeButton.setUserObject(3);
        bombModeButton.addListener(menuListener);
        audioOnRegion = atlas.findRegion("AudioOn");
        audioOffRegion = atlas.findRegion("AudioOff");
        audioIcon = new Image(audioOn ? audioOnRegion : audioOffRegion);
        // Like the other bottom buttons it starts scaledHeight/2 below its resting y and slides up
        // over 0.7 seconds. Start times step by 0.2 seconds from 1.6 to 2.2, just after the mode
        // buttons finish.
        audioIcon.setPosition(ScreenLayout.designWidth / 2f - audioIcon.getWidth() - 260, 420 - ScreenLayout.scaledHeight / 2f);
        stage.addActor(audioIcon);
        audioIcon.setVisible(false);
        audioIcon.addAction(Actions.sequence(Actions.delay(1.6f), new Action() {
                    @Override
                    public boolean act(float v) {
                        audioIcon.setVisible(true);
                        return true;
                    }
                },
                Actions.moveTo(ScreenLayout.designWidth / 2f - audioIcon.getWidth() - 260, 420, 0.7f, Easing.buttonCurve)));
        audioIcon.setUserObject(4);
        audioIcon.addListener(menuListener);
        Image policyButton = new Image(atlas.findRegion("ButtonPolicity"));
        // Policy and settings sit 35 to either side of center at y 270, while audio and exit sit
        // 260 to either side at y 420.
        policyButton.setPosition(ScreenLayout.designWidth / 2f - policyButton.getWidth() - 35, 270 - ScreenLayout.scaledHeight / 2f);
        stage.addActor(policyButton);
        policyButton.setVisible(false);
        policyButton.addAction(Actions.sequence(Actions.delay(1.8f), new Action() {
                    @Override
                    public boolean act(float v) {
                        policyButton.setVisible(true);
                        return true;
                    }
                },
                Actions.moveTo(ScreenLayout.designWidth / 2f - policyButton.getWidth() - 35, 270, 0.7f, Easing.buttonCurve)));
        policyButton.setUserObject(5);
        policyButton.addListener(menuListener);
        Image settingsButton = new Image(atlas.findRegion("ButtonSetting"));
        settingsButton.setPosition(ScreenLayout.designWidth / 2f + 35, 270 - ScreenLayout.scaledHeight / 2f);
        stage.addActor(settingsButton);
        settingsButton.setVisible(false);
        settingsButton.addAction(Actions.sequence(Actions.delay(2f), new Action() {
                    @Override
                    public boolean act(float v) {
                        settingsButton.setVisible(true);
                        return true;
                    }
                },
                Actions.moveTo(ScreenLayout.designWidth / 2f + 35, 270, 0.7f, Easing.buttonCurve)));
        settingsButton.setUserObject(6);
        settingsButton.addListener(menuListener);
        Image exitButton = new Image(atlas.findRegion("ButtonExit"));
        exitButton.setPosition(ScreenLayout.designWidth / 2f + 260, 420 - ScreenLayout.scaledHeight / 2f);
        stage.addActor(exitButton);
        exitButton.setVisible(false);
        exitButton.addAction(Actions.sequence(Actions.delay(2.2f), new Action() {
                    @Override
                    public boolean act(float v) {
                        exitButton.setVisible(true);
                        return true;
                    }
                },
                Actions.moveTo(ScreenLayout.designWidth / 2f + 260, 420, 0.7f, Easing.buttonCurve)));
        exitButton.setUserObject(7);
        exitButton.addListener(menuListener);
        // The panels are added after every button, so they draw over the menu when shown.
        exitPanel = new ExitConfirmScreen(assets, atlas);
        exitPanel.setSound(sound);
        stage.addActor(exitPanel);
        settingsPanel = new SettingsScreen(assets, atlas);
        settingsPanel.setPrefs(game.getPrefs());
        settingsPanel.setSound(sound);
        stage.addActor(settingsPanel);
        game.setBannerVisible(true);
    }

    /**
     * These lifecycle overrides have empty bodies, so pausing, resuming, resizing and hiding leave
     * the stage and its running actions as they are.
     */
    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void renderContent(SpriteBatch batch, float delta) {

    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void hide() {
    }
}
