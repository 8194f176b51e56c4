/*
 * Builds and runs the play screen. It creates the board, header, explosions, score display, block
 * tray and three overlays, and registers itself as the listener for all of them. Events come back
 * here and are passed on: a placed block plays a sound and feeds the score display, a cleared cell
 * starts an explosion, running out of moves shows the game-over overlay, and a new best is saved
 * under the current mode's key. Restart and home from the game-over overlay wait for the host's
 * interstitial callback, while replay and home from the pause menu call the host directly.
 */
package app.game;

import app.game2.Assets;
import app.game2.BaseScreen;
import app.game2.Callback;
import app.game2.MusicPlayer;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class GameScreen extends BaseScreen implements
        PauseMenu.PauseListener,
        BlockTray.TrayListener,
        SettingsScreen.SettingsListener,
        HeaderBar.PauseListener,
        GameOverScreen.GameOverListener,
        ScoreHud.ScoreListener,
        GameBoard.CellListener {
    protected Assets assets;
    protected TextureAtlas atlas;
    private GameBoard board;
    private HeaderBar headerBar;
    private ScoreHud scoreHud;
    private ExplosionGroup explosions;
    private BlockTray tray;
    private PauseMenu pauseMenu;
    private SettingsScreen settingsPanel;
    private GameOverScreen gameOverScreen;
    protected MusicPlayer sound;
    private final MainGame host;
    
    public GameScreen(MainGame host) {
        super(host);
        this.host = host;
        buildScene();
    }
    
    /**
     * Reads the saved best for the current mode. Any mode other than the three listed gives -1.
     */
    private int scoreFor(Settings settings) {
        switch (this.host.getMode()) {
        case BASIC: return settings.getInt("scoreBasic");
        case TIME: return settings.getInt("scoreTime");
        case BOMB: return settings.getInt("scoreBomb");
        default: return -1;
        }
    }
    
    private void buildScene() {
        // The stage is cleared first, and actors are then added in draw order. Each later actor is
        // drawn above the earlier ones and receives touches before them, so the overlays, added
        // last, cover the game.
        this.stage.clear();
        this.assets = this.host.getAssets();
        this.atlas = this.host.getAssets().getAtlas("Assets.atlas");
        this.sound = this.host.getSound();
        this.sound.playMusic();
        this.board = new GameBoard(
            this.atlas.findRegion("Black"),
            this.atlas.findRegion("Cell"),
            this.assets.getTexture("SpawnBoard.png"));
        this.stage.addActor(this.board);
        this.board.setCellListener(this);
        this.headerBar = new HeaderBar(this.atlas, this.sound);
        this.headerBar.setPauseListener(this);
        this.stage.addActor(this.headerBar);
        this.explosions = new ExplosionGroup(this.assets.getTexture("ExplodeAnimations.png"));
        this.stage.addActor(this.explosions);
        Settings settings = this.host.getPrefs();
        // initLayers runs after the explosions are added and before the score display, so anything
        // it adds to the stage sits between them in draw order.
        initLayers();
        this.scoreHud = new ScoreHud(this.assets, this);
        this.scoreHud.setup(scoreFor(settings), this.host.getMode());
        this.stage.addActor(this.scoreHud);
        this.tray = new BlockTray(this.atlas, settings, this.sound, this.board, this.host.getMode());
        this.tray.setListener(this);
        this.stage.addActor(this.tray);
        this.pauseMenu = new PauseMenu(this.assets, this.atlas);
        this.pauseMenu.setPrefs(settings);
        this.pauseMenu.setSound(this.sound);
        this.stage.addActor(this.pauseMenu);
        this.pauseMenu.setListener(this);
        this.settingsPanel = new SettingsScreen(this.assets, this.atlas);
        this.settingsPanel.setPrefs(settings);
        this.settingsPanel.setSound(this.sound);
        this.stage.addActor(this.settingsPanel);
        this.settingsPanel.setListener(this);
        this.gameOverScreen = new GameOverScreen(this.assets, this.atlas);
        // Must come before setSound, which reads getModeName through this listener.
        this.gameOverScreen.setListener(this);
        this.gameOverScreen.setSound(this.sound);
        this.stage.addActor(this.gameOverScreen);
        this.host.setBannerVisible(true);
    }
    
    @Override
    public void onReplay() {
        // Hands the current mode straight back to host.setMode, while confirmRestart makes the
        // same call only after the interstitial's callback runs.
        this.host.setMode(this.host.getMode());
    }
    
    @Override
    public void onHome() {
        this.host.showMenu();
    }
    
    @Override
    public void pause() {
    }
    
    @Override
    public void confirmRestart() {
        this.host.showInterstitial(true, new Callback() {
            @Override
            public void run() {
                GameScreen.this.host.setMode(GameScreen.this.host.getMode());
            }
        });
    }
    
    @Override
    public void onBlockPlaced(Point result, float x, float y) {
        // Cleared lines (y) take priority over plain points (x) for the sound. The HUD and
        // onLinesCleared are still called when both are 0.
        if (result.y > 0)
            this.sound.playSound("eat.mp3");
        else if (result.x > 0)
            this.sound.playSound("tip.ogg");
        // The score display gets the points and the block's position even when the points are 0.
        this.scoreHud.addScore(result.x, x, y);
        onLinesCleared(result.y, x, y);
    }
    
    @Override
    public void onSkinChanged(int skin) {
        this.tray.updateSkin(skin);
        this.board.refreshBlockSkins(this.atlas, skin);
    }
    
    @Override
    public void onSettings() {
        this.settingsPanel.show();
    }
    
    @Override
    public void onPause() {
        // Input is switched off before the menu opens. onResume and onBack switch it back on.
        setInputEnabled(false);
        this.pauseMenu.show();
    }
    
    @Override
    public void renderContent(com.badlogic.gdx.graphics.g2d.SpriteBatch batch, float delta) {
    }
    
    public void onTimeBonus(int seconds) {
        this.scoreHud.showTimeBonus(seconds);
    }
    
    public void onLinesCleared(int linesCleared, float x, float y) {
    }
    
    public void onBombEaten() {
        this.sound.playSound("eatbomb.mp3");
        this.scoreHud.showBombBonus();
    }
    
    public void clearCells(int[] rows, int[] cols) {
        // The board clears the cells before the tray's end check, so the check runs against the
        // cleared board.
        this.board.clearCells(rows, cols);
        this.tray.checkEnd();
    }
    
    @Override
    public void show() {
    }
    
    public int getBombsLeft() {
        return -1;
    }
    
    @Override
    public void resize(int width, int height) {
    }
    
    public void initLayers() {
    }
    
    public void setInputEnabled(boolean enabled) {
    }
    
    public void showBombHint() {
    }
    
    @Override
    public void onCellCleared(float x, float y) {
        // Each cleared cell starts its own explosion. Because ExplosionGroup reuses finished
        // animations, its pool only grows to the largest number ever playing at once.
        this.explosions.explodeAt(x, y);
    }
    
    @Override
    public void hide() {
    }
    
    @Override
    public void onResume() {
        setInputEnabled(true);
    }
    
    @Override
    public void onNoMoves() {
        // The tray stays active only in bomb mode. getBombsLeft returns -1 here, so both branches
        // currently show the result panel.
        boolean isBombMode = this.host.getMode() == MainGame.GameMode.BOMB;
        this.tray.setActive(isBombMode);
        setInputEnabled(false);
        if (isBombMode) {
            if (getBombsLeft() > 0) {
                showBombHint();
            } else {
                // The header is made untouchable while the result overlay comes up, and nothing
                // shown here turns it back on.
                this.headerBar.setTouchable(Touchable.disabled);
                this.gameOverScreen.showResult(
                    this.scoreHud.getScore(),
                    this.scoreHud.getBest(),
                    this.scoreHud.isNewBest());
            }
        } else {
            this.headerBar.setTouchable(Touchable.disabled);
            this.gameOverScreen.showResult(
                this.scoreHud.getScore(),
                this.scoreHud.getBest(),
                this.scoreHud.isNewBest());
        }
    }
    
    @Override
    public void onBestChanged(int newBest) {
        Settings settings = this.host.getPrefs();
        // Only the three listed modes are saved, and each write is flushed right after it is made.
        switch (this.host.getMode()) {
        case BASIC:
            settings.putInt("scoreBasic", newBest);
            settings.flush();
            break;
        case TIME:
            settings.putInt("scoreTime", newBest);
            settings.flush();
            break;
        case BOMB:
            settings.putInt("scoreBomb", newBest);
            settings.flush();
            break;
        }
    }
    
    @Override
    public String getModeName() {
        // The mode's display name, such as "Basic", is used by GameOverScreen to build asset names.
        return this.host.getMode().toString();
    }
    
    @Override
    public void confirmHome() {
        // Going to the menu also waits for the interstitial's callback, as confirmRestart does.
        this.host.showInterstitial(true, new Callback() {
            @Override
            public void run() {
                GameScreen.this.host.showMenu();
            }
        });
    }

    @Override
    public void onBack() {
        onResume();
    }
}
