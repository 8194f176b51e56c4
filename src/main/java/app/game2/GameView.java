package app.game2;

import V.i_2;

import p0.a_2;

import com.badlogic.gdx.graphics.g2d.j_2;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class GameView {
    private final i_2 camera;
    private final a_2 viewport;
    private final j_2 batch;
    private final Stage stage;

    /**
     * Must come first: the viewports below read designWidth and designHeight, which stay 0 until
     * an orientation is set.
     */
    public GameView() {
        ScreenLayout.setOrientation(ScreenLayout.Orientation.Portrait);

       camera = new i_2(M.i_2.b.getWidth(), M.i_2.b.getHeight());
        viewport = new a_2(ScreenLayout.designWidth, ScreenLayout.designHeight, camera);

        batch = new j_2();
        stage = new Stage(new a_2(ScreenLayout.designWidth, ScreenLayout.designHeight));
        // Arguments are half the design size, 540 and 960 in portrait.
        stage.getCamera().a.l(ScreenLayout.designWidth / 2.0F, ScreenLayout.designHeight / 2.0F, 0);
    }

    public void apply() {
        viewport.a();
        batch.S(camera.f);
    }

    public void dispose() {
        if (batch != null) {
            batch.dispose();
        }
        if (stage != null) {
            stage.dispose();
        }

    }

    public j_2 getBatch() {
        return batch;
    }

    public Stage getStage() {
        return stage;
    }

    /**
     * ScreenLayout.resize recomputes the scaled sizes that toWorldX and toWorldY depend on.
     */
    public void resize(int width, int height) {
        viewport.q(width, height);
        stage.getViewport().q(width, height);

        ScreenLayout.resize(width, height);
    }
}
