package app.game;

import app.game2.Assets;
import app.game2.GameView;
import app.game2.MusicPlayer;
import app.game2.ToggleCallback;
import app.game2.ToggleListener;
import m0.M_2;

public class MainGame extends M.h_2 {

    private Assets assets;
    private GameView stage;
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
    public void b() {
        // do nothing
    }

    // resize the view before the current screen
    @Override
    public void c(int width, int height) {
        // The view must resize before the screen so the screen sees the new size.
        stage.resize(width, height);
        super.c(width, height);
    }

    @Override
    public void dispose() {
        // Both checks are needed because dispose can run before d has created the assets and the
        // view.
        if (assets != null) {
            assets.dispose();
        }
        if (stage != null) {
            stage.dispose();
        }
    }

    // set up settings, assets and view, then show the loading screen
    @Override
    public void d() {
        // The settings, assets and view must exist before the loading screen is built, since it
        // receives this game and the next line uses getStage.
        prefs = new Settings();
        assets = new Assets();
        stage = new GameView();
        M.i_2.d.q(4, true);
        M.i_2.d.h(getStage().getStage());
        f(new LoadingScreen(this));
    }

    // clear the screen, apply the view and draw the current screen
    @Override
    public void e() {
        M_2.a(0.15f, 0.15f, 0.15f, 1.0f);
        stage.apply();
        super.e();
    }



    public Settings getPrefs() {
        return prefs;
    }

    public GameMode getMode() {
        return mode;
    }

    public GameView getStage() {
        return stage;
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
                f(new PanelScreen(this));
                break;
            case TIME:
                f(new CountdownTimer(this));
                break;
            case BOMB:
                f(new BombScreen(this));
                break;
        }
    }

    public void showMenu() {
        f(new MenuScreen(this));
    }

    public void setMusic(boolean musicOn) {
        // Without a platform listener, toggles are ignored.
        if (platform != null) {
            platform.onMusicToggled(musicOn);
        }
    }

    public void applySettings(boolean musicOn, ToggleCallback callback) {
        if (platform != null) {
            platform.onStateChanged(musicOn, callback);
        }
    }
}
