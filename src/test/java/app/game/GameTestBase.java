/*
 * Base for the game tests. start builds a MainGame on libGDX's headless backend with mocked GL,
 * audio and net, and with graphics and input that report a 540x960 window and the pointer the test
 * sets. All game access goes through on and run, which post work to the application thread and
 * wait for it. Touch helpers take points in the 1080x1920 design space and halve them into the
 * window, flipping y. f reads private fields by reflection, so renaming a field breaks the tests
 * that read it.
 */
package app.game;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import app.game2.ToggleListener;
import com.badlogic.gdx.*;
import com.badlogic.gdx.audio.*;
import com.badlogic.gdx.backends.headless.*;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.*;
import com.badlogic.gdx.scenes.scene2d.ui.*;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.*;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.mockito.stubbing.Answer;

/** Runs MainGame in a headless loop; frames advance only when a test asks, each by DT seconds. */
abstract class GameTestBase {
    /**
     * At 1/32 s per frame one second is 32 frames, so seconds(0.5f) renders 16.
     */
    static final float DT = 1 / 32f;
    /**
     * Each string gives rows of five cells, 1 meaning a block, with commas between rows.
     */
    static final String DOT = "10000", BAR2 = "11000", BAR5 = "11111", SQ = "11000,11000", BIG = "11100,11100,11100";
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    HeadlessApplication app;
    MainGame game;
    ToggleListener platform;
    Net net;
    Music music;
    /**
     * One Sound mock per file name, reused on every load, so sound(name) returns the mock that the
     * game played; filled on the app thread and read from the test thread.
     */
    final Map<String, Sound> sounds = new ConcurrentHashMap<>();
    /**
     * Counted down when the app disposes; stop and the tests that end the app wait on it.
     */
    CountDownLatch ended;
    /**
     * Created only once per test, so a second start in the same test reuses the stored
     * preferences.
     */
    File prefs;
    /**
     * The pointer in window pixels, set by touch and read by the mocked input.
     */
    volatile int px, py;

    interface Cells { boolean at(int r, int c); }

    void start(ToggleListener pl) throws Exception {
        if (prefs == null) prefs = tmp.newFolder();
        // stubOnly records no calls, since the game calls this GL every frame.
        GL20 gl = mock(GL20.class, withSettings().stubOnly());
        // Nonzero shader and program handles, together with a success status for compile and link,
        // let shaders build against the mock.
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        Answer<Void> ok = i -> {
            int p = i.getArgument(1);
            // Writes 1 into the result buffer only for compile and link status queries and leaves
            // other queries alone.
            if (p == GL20.GL_COMPILE_STATUS || p == GL20.GL_LINK_STATUS) i.<IntBuffer>getArgument(2).put(0, 1);
            return null;
        };
        doAnswer(ok).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
        doAnswer(ok).when(gl).glGetProgramiv(anyInt(), anyInt(), any());
        // Set before the application is built, so everything made during create uses this GL.
        Gdx.gl = Gdx.gl20 = gl;
        platform = pl;
        game = new MainGame(pl);
        ended = new CountDownLatch(1);
        // A local copy, so dispose counts down this start's latch even after a later start
        // replaces ended.
        CountDownLatch done = ended;
        HeadlessApplicationConfiguration cfg = new HeadlessApplicationConfiguration();
        // The app thread only runs posted work, since the adapter renders nothing itself, and a
        // high rate makes it pick that work up quickly.
        cfg.updatesPerSecond = 1000;
        // headless preferences live under user.home; a relative path leads them into the temp folder
        cfg.preferencesDirectory = Paths.get(System.getProperty("user.home")).relativize(prefs.toPath()) + "/";
        app = new HeadlessApplication(new ApplicationAdapter() {
            @Override public void create() {
                // Set inside create, after the backend's own setup, so these are the graphics and
                // input the game sees.
                Gdx.graphics = new MockGraphics() {
                    @Override public int getWidth() { return 540; }
                    @Override public int getHeight() { return 960; }
                    // A fixed delta makes every frame advance time by exactly DT, whatever the
                    // wall time.
                    @Override public float getDeltaTime() { return DT; }
                };
                Gdx.input = new MockInput() {
                    @Override public int getX(int p) { return px; }
                    @Override public int getY(int p) { return py; }
                };
                Gdx.net = net = mock(Net.class);
                Audio audio = mock(Audio.class);
                // newMusic returns the same single mock on every call, and the music field keeps
                // it for verify.
                when(audio.newMusic(any())).thenReturn(music = mock(Music.class));
                when(audio.newSound(any())).thenAnswer(i -> sounds.computeIfAbsent(
                        i.<FileHandle>getArgument(0).name(), n -> mock(Sound.class)));
                Gdx.audio = audio;
                // MainGame is created and sized on the app thread, at the 540x960 window size.
                game.create();
                game.resize(540, 960);
            }
            // The game is disposed before the latch is counted down, so a wait on ended also waits
            // for dispose.
            @Override public void dispose() { game.dispose(); done.countDown(); }
        }, cfg);
        // Returns only after create has run, because posted work runs only once the loop has
        // started.
        run(() -> {});
    }

    void menu() throws Exception {
        // A spy on the desktop listener lets tests verify banner calls while requests still answer
        // at once.
        start(spy(new DesktopLauncher()));
        // Renders until the loading screen has handed over to the menu.
        until(() -> screen() instanceof MenuScreen);
    }

    /** The menu with its entry animations done. */
    void menuIn() throws Exception {
        menu();
        seconds(3);
    }

    /** Opens a mode from the menu's button and checks its screen and shape count. */
    void enter(int button, Class<?> type, int shapes) throws Exception {
        menuIn();
        tap(find(root(), button));
        assertTrue(type.isInstance(screen()));
        assertEquals(shapes, ((Array<?>) f(tray(), "shapes")).size);
    }

    void play(MainGame.GameMode m) throws Exception {
        menu();
        run(() -> game.setMode(m));
        seconds(1);
    }

    @After public void stop() throws Exception {
        // Exits only if the test has not already ended the app, then waits for dispose so the next
        // test starts afresh.
        if (app != null && ended.getCount() > 0) app.exit();
        if (app != null) assertTrue(ended.await(10, TimeUnit.SECONDS));
    }

    <T> T on(Callable<T> c) throws Exception {
        // Exceptions thrown by c come back through get, and a wait longer than 60 s fails the
        // test.
        FutureTask<T> f = new FutureTask<>(c);
        app.postRunnable(f);
        return f.get(60, TimeUnit.SECONDS);
    }

    void run(Runnable r) throws Exception { on(() -> { r.run(); return null; }); }

    void frames(int n) throws Exception { run(() -> { for (int i = 0; i < n; i++) game.render(); }); }

    /**
     * Rounds to whole frames: seconds(2.5f) renders 80.
     */
    void seconds(float s) throws Exception { frames(Math.round(s / DT)); }

    /** Renders frames until the condition holds (at most 45 s of wall time). */
    void until(BooleanSupplier b) throws Exception {
        assertTrue(on(() -> {
            for (long end = System.nanoTime() + 45_000_000_000L; !b.getAsBoolean() && System.nanoTime() < end; )
                game.render();
            // Checked again, so a timeout returns false and fails the assertion.
            return b.getAsBoolean();
        }));
    }

    /** A touch (0 down, 1 drag, 2 up) at a point of the 1080x1920 design, with the pointer there too. */
    void touch(int kind, float x, float y) throws Exception {
        run(() -> {
            // Halves both axes and flips y, because design y rises upward while window y runs
            // downward; the design point (200, 408) becomes window (100, 756).
            px = Math.round(x / 2);
            py = Math.round((1920 - y) / 2);
            Stage s = stage();
            if (kind == 0) s.touchDown(px, py, 0, 0);
            else if (kind == 1) s.touchDragged(px, py, 0);
            else s.touchUp(px, py, 0, 0);
        });
    }

    void tap(Actor a) throws Exception {
        // The actor's centre in stage coordinates, which tap treats as design coordinates.
        Vector2 v = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
        touch(0, v.x, v.y);
        touch(2, v.x, v.y);
    }

    /**
     * Lifts at the last pointer position without moving it.
     */
    void release() throws Exception { run(() -> stage().touchUp(px, py, 0, 0)); }

    /** Picks up tray piece `slot` and drags it so the top-left of its shape lies over board cell (r, c). */
    void drag(int slot, int r, int c) throws Exception {
        BlockPiece p = pieces()[slot];
        // Presses slot 0, 1 or 2 at design x 200, 540 or 880, all at y 408.
        touch(0, 200 + 340 * slot, 408);
        Actor a = p.getChildren().first();
        int min = 0;
        // min is the leftmost block's column offset from the first child, 0 or negative, so c -
        // min keeps the shape's left edge on column c.
        for (Actor b : p.getChildren()) min = Math.min(min, Math.round((b.getX() - a.getX()) / 100));
        // For slot 0 at (3,3), with the first child at (0,0) and no block to its left, the drag
        // point is (590, 1204).
        touch(1, 290 + 100 * (c - min) - a.getX(), 1504 - 100 * r - a.getY());
    }

    void place(int slot, int r, int c) throws Exception {
        drag(slot, r, c);
        release();
        // One frame after release lets the placement and any clear take effect.
        frames(1);
    }

    /** Gives the three tray pieces one fixed shape (top rows of the 4x5 layout). */
    void shapes(String s) throws Exception {
        run(() -> {
            // s becomes the top rows and three rows of zeros follow, and all three pieces use the
            // Block11 region.
            for (BlockPiece p : pieces()) p.setShape(new BoardLayout(s + ",00000,00000,00000"), block("Block11"), 1);
        });
    }

    void fill(Cells cells) throws Exception {
        run(() -> {
            // Fills cells straight onto the board with the Block13 region, not by placing pieces.
            for (int r = 0; r < 10; r++)
                for (int c = 0; c < 10; c++)
                    if (cells.at(r, c)) board().fillCell(r, c, block("Block13"), 3);
        });
    }

    /** Square pieces and a board where a square fits only at (0,0), and at (6,6) too if two. */
    void trap(boolean two) throws Exception {
        shapes(SQ);
        // Where (r + c) % 3 is 0 the board keeps gaps that no 2x2 square fits into. Rows and
        // columns 0-1 are left empty to make room at (0,0), and with two the square at rows 6-7
        // and columns 6-7 is empty too.
        fill((r, c) -> (r + c) % 3 != 0 && (r > 1 || c > 1) && !(two && r / 2 == 3 && c / 2 == 3));
    }

    TextureRegionDrawable block(String name) {
        return new TextureRegionDrawable(game.getAssets().getRegion(name));
    }

    /**
     * These lookups go through reflection on the current screen, so they follow whichever screen
     * is active.
     */
    Object screen() { return game.getScreen(); }
    GameBoard board() { return f(screen(), "board"); }
    BlockTray tray() { return f(screen(), "tray"); }
    BlockPiece[] pieces() { return f(tray(), "pieces"); }
    ScoreHud hud() { return f(screen(), "scoreHud"); }
    GameOverScreen over() { return f(screen(), "gameOverScreen"); }
    Stage stage() { return game.getView().getStage(); }
    Group root() { return stage().getRoot(); }
    Sound sound(String name) { return sounds.get(name); }

    boolean filled(int r, int c) { return board().isCellFilled(r, c); }

    static String region(Actor image) {
        // Name of the atlas region behind an Image's drawable; any other kind of actor fails the
        // cast.
        return ((AtlasRegion) ((TextureRegionDrawable) ((Image) image).getDrawable()).getRegion()).name;
    }

    /** First descendant whose user object is the given button id. */
    static Actor find(Group g, int id) {
        for (Actor a : g.getChildren()) {
            // Depth first: each child is checked, then its subtree, before the next sibling;
            // returns null when no actor matches.
            if (Integer.valueOf(id).equals(a.getUserObject())) return a;
            Actor b = a instanceof Group ? find((Group) a, id) : null;
            if (b != null) return b;
        }
        return null;
    }

    /** Whether a visible label with this text is on the stage. */
    boolean shows(String text) { return shows(root(), text); }

    static boolean shows(Actor a, String text) {
        // A hidden actor hides its whole subtree, so a label inside an invisible group does not
        // count.
        if (!a.isVisible()) return false;
        // getText returns a mutable CharSequence, so the contents are compared rather than using
        // equals.
        if (a instanceof Label && text.contentEquals(((Label) a).getText())) return true;
        if (a instanceof Group) for (Actor c : ((Group) a).getChildren()) if (shows(c, text)) return true;
        return false;
    }

    @SuppressWarnings("unchecked")
    static <T> T f(Object o, String name) {
        // Walks up from the runtime class so fields declared in superclasses are found, taking the
        // first class that declares the name.
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                Field x = c.getDeclaredField(name);
                x.setAccessible(true);
                return (T) x.get(o);
            } catch (ReflectiveOperationException e) {
                // Fails only after Object, the last class, has also been searched.
                if (c.getSuperclass() == null) throw new AssertionError(e);
            }
        }
    }
}
