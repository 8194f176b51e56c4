package app.game;

import app.game2.Assets;
import app.game2.GameView;
import app.game2.MusicPlayer;
import app.game2.ToggleCallback;
import app.game2.ToggleListener;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.utils.ScreenUtils;

public class MainGame extends Game {

    private Assets assets;
    private GameView view;
    private final ToggleListener platform;
    public enum GameMode {
        BASIC {
            @Override
            public String toString() {
                return "Basic";
            }
        },
        TIME {
            @Override
            public String toString() {
                return "Time";
            }
        },
        BOMB {
            @Override
            public String toString() {
                return "Bomb";
            }
        }
    }

    private GameMode mode;

    private Settings prefs;
    private MusicPlayer soundPlayer;

    public MainGame(ToggleListener platform) { this.platform = platform; }

    @Override
    public void pause() {
        // do nothing
    }

    // resize the view before the current screen
    @Override
    public void resize(int width, int height) {
        // The view must resize before the screen so the screen sees the new size.
        view.resize(width, height);
        super.resize(width, height);
    }

    @Override
    public void dispose() {
        // Both checks are needed because dispose can run before create has created the assets and the
        // view.
        if (assets != null) {
            assets.dispose();
        }
        if (view != null) {
            view.dispose();
        }
    }

    // set up settings, assets and view, then show the loading screen
    @Override
    public void create() {
        // The settings, assets and view must exist before the loading screen is built, since it
        // receives this game and the input line below uses getView.
        prefs = new Settings();
        assets = new Assets();
        view = new GameView();
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        Gdx.input.setInputProcessor(getView().getStage());
        setScreen(new LoadingScreen(this));
    }

    // clear the screen, apply the view and draw the current screen
    @Override
    public void render() {
        ScreenUtils.clear(0.15f, 0.15f, 0.15f, 1.0f);
        view.apply();
        super.render();
    }



    public Settings getPrefs() {
        return prefs;
    }

    public GameMode getMode() {
        return mode;
    }

    public GameView getView() {
        return view;
    }

    public Assets getAssets() {
        return assets;
    }

    /**
     * This stays null until initSound runs.
     */
    public MusicPlayer getSound() {
        return soundPlayer;
    }

    public void initSound() {
        // An audio setting of 0 passes true; any other value passes false.
        soundPlayer = new MusicPlayer(assets, prefs.getInt("audio") == 0);
    }

    public void setMode(GameMode gameMode) {
        // The mode is stored before the screen changes so the new screen can read it through
        // getMode.
        mode = gameMode;
        switch (gameMode) {
            case BASIC:
                setScreen(new PanelScreen(this));
                break;
            case TIME:
                setScreen(new CountdownTimer(this));
                break;
            case BOMB:
                setScreen(new BombScreen(this));
                break;
        }
    }

    public void showMenu() {
        setScreen(new MenuScreen(this));
    }

    public void setBannerVisible(boolean visible) {
        // Without a platform listener, ad requests are ignored.
        if (platform != null) {
            platform.onBannerToggled(visible);
        }
    }

    public void showInterstitial(boolean show, ToggleCallback callback) {
        if (platform != null) {
            platform.onInterstitialRequested(show, callback);
        }
    }
}
