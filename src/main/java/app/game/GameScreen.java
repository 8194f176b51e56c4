package app.game;

import app.game2.Assets;
import app.game2.BaseScreen;
import app.game2.Callback;
import app.game2.MusicPlayer;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * Main play screen. It builds every layer and answers the callbacks of the board, tray, header,
 * HUD and overlays.
 */
public class GameScreen extends BaseScreen implements
        PauseMenu.PauseListener,
        BlockTray.TrayListener,
        SettingsScreen.SettingsListener,
        HeaderBar.PauseListener,
        GameOverScreen.GameOverListener,
        ScoreHud.ScoreListener,
        GameBoard.CellListener {
    protected Assets game;
    protected TextureAtlas atlas;
    private GameBoard board;
    private HeaderBar scoreBar;
    private ScoreHud scorePanel;
    private ExplosionGroup explosions;
    private BlockTray controls;
    private PauseMenu itemLayer;
    private SettingsScreen bonusLayer;
    private GameOverScreen gameOverScreen;
    protected MusicPlayer sound;
    private final MainGame host;
    
    public GameScreen(MainGame host) {
        super(host);
        this.host = host;
        buildScene();
    }
    
    /**
     * Reads the stored best for the current mode. Any mode other than these three gets -1.
     */
    private int scoreFor(Settings settings) {
        switch (this.host.getMode()) {
        case BASIC: return settings.getInt("scoreBasic");
        case TIME: return settings.getInt("scoreTime");
        case BOMB: return settings.getInt("scoreBomb");
        default: return -1;
        }
    }
    
    /**
     * Actors draw in the order they are added: board, header, explosions, HUD, tray, then the
     * pause, settings and game-over overlays on top.
     */
    private void buildScene() {
        this.stage.clear();
        this.game = this.host.getAssets();
        this.atlas = this.host.getAssets().getAtlas("Assets.atlas");
        this.sound = this.host.getSound();
        this.sound.playMusic();
        this.board = new GameBoard(
            this.atlas.findRegion("Black"),
            this.atlas.findRegion("Cell"),
            this.game.getTexture("SpawnBoard.png"));
        this.stage.addActor(this.board);
        this.board.setCellListener(this);
        this.scoreBar = new HeaderBar(this.atlas, this.sound);
        this.scoreBar.setPauseListener(this);
        this.stage.addActor(this.scoreBar);
        this.explosions = new ExplosionGroup(this.game.getTexture("ExplodeAnimations.png"));
        this.stage.addActor(this.explosions);
        Settings settings = this.host.getPrefs();
        initLayers();
        this.scorePanel = new ScoreHud(this.game, this);
        this.scorePanel.setup(scoreFor(settings), this.host.getMode());
        this.stage.addActor(this.scorePanel);
        this.controls = new BlockTray(this.atlas, settings, this.sound, this.board, this.host.getMode());
        this.controls.setListener(this);
        this.stage.addActor(this.controls);
        this.itemLayer = new PauseMenu(this.game, this.atlas);
        this.itemLayer.setPrefs(settings);
        this.itemLayer.setSound(this.sound);
        this.stage.addActor(this.itemLayer);
        this.itemLayer.setListener(this);
        this.bonusLayer = new SettingsScreen(this.game, this.atlas);
        this.bonusLayer.setPrefs(settings);
        this.bonusLayer.setSound(this.sound);
        this.stage.addActor(this.bonusLayer);
        this.bonusLayer.setListener(this);
        this.gameOverScreen = new GameOverScreen(this.game, this.atlas);
        // Must come before setSound, which reads getModeName through this listener.
        this.gameOverScreen.setListener(this);
        this.gameOverScreen.setSound(this.sound);
        this.stage.addActor(this.gameOverScreen);
        this.host.setBannerVisible(true);
    }
    
    @Override
    public void onReplay() {
        // Restarts by selecting the mode that is already current.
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
        // onScoreGain are still called when both are 0.
        if (result.y > 0)
            this.sound.playSound("eat.mp3");
        else if (result.x > 0)
            this.sound.playSound("tip.ogg");
        this.scorePanel.addScore(result.x, x, y);
        onScoreGain(result.y, x, y);
    }
    
    @Override
    public void onSkinChanged(int skin) {
        this.controls.updateSkin(skin);
        this.board.refreshBlockSkins(this.atlas, skin);
    }
    
    @Override
    public void onSettings() {
        this.bonusLayer.show();
    }
    
    @Override
    public void onPause() {
        setInputEnabled(false);
        this.itemLayer.show();
    }
    
    @Override
    public void renderContent(com.badlogic.gdx.graphics.g2d.SpriteBatch batch, float delta) {
    }
    
    public void onCombo(int comboCount) {
        this.scorePanel.showTimeBonus(comboCount);
    }
    
    public void onScoreGain(int linesCleared, float x, float y) {
    }
    
    public void onBombEaten() {
        this.sound.playSound("eatbomb.mp3");
        this.scorePanel.showBombBonus();
    }
    
    public void loadBoard(int[] rows, int[] cols) {
        this.board.clearCells(rows, cols);
        this.controls.checkEnd();
    }
    
    @Override
    public void show() {
    }
    
    public int getBonusLimit() {
        return -1;
    }
    
    @Override
    public void resize(int width, int height) {
    }
    
    public void initLayers() {
    }
    
    public void setInputEnabled(boolean enabled) {
    }
    
    public void onNoBonus() {
    }
    
    @Override
    public void onCellCleared(float x, float y) {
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
    public void onTrayCleared() {
        // The tray stays active only in bomb mode. getBonusLimit returns -1 here, so both branches
        // currently show the result panel.
        boolean isBombMode = this.host.getMode() == MainGame.GameMode.BOMB;
        this.controls.setActive(isBombMode);
        setInputEnabled(false);
        if (isBombMode) {
            if (getBonusLimit() > 0) {
                onNoBonus();
            } else {
                // Stops the header bar from taking touches while the result is shown.
                this.scoreBar.setTouchable(Touchable.disabled);
                this.gameOverScreen.showResult(
                    this.scorePanel.getScore(),
                    this.scorePanel.getBest(),
                    this.scorePanel.isNewBest());
            }
        } else {
            this.scoreBar.setTouchable(Touchable.disabled);
            this.gameOverScreen.showResult(
                this.scorePanel.getScore(),
                this.scorePanel.getBest(),
                this.scorePanel.isNewBest());
        }
    }
    
    @Override
    public void onBestChanged(int newBest) {
        // Writes the same per-mode keys that scoreFor reads. flush saves the value right away.
        Settings settings = this.host.getPrefs();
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
