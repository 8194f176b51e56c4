/*
 * Builds the rendering state. The constructor fixes a portrait design size in ScreenLayout, then
 * creates a camera and ExtendViewport for the sprite batch and a Stage with its own ExtendViewport
 * of the same design size. apply readies the batch each frame, and resize updates both viewports
 * and ScreenLayout together so drawing and pointer conversion agree.
 */
package app.game2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;

import com.badlogic.gdx.utils.viewport.ExtendViewport;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class GameView {
    private final OrthographicCamera camera;
    private final ExtendViewport viewport;
    private final SpriteBatch batch;
    private final Stage stage;

    public GameView() {
        // Must come before the viewports, which read designWidth and designHeight; otherwise both
        // would be sized zero.
        ScreenLayout.setOrientation(ScreenLayout.Orientation.Portrait);

       camera = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        viewport = new ExtendViewport(ScreenLayout.designWidth, ScreenLayout.designHeight, camera);

        batch = new SpriteBatch();
        stage = new Stage(new ExtendViewport(ScreenLayout.designWidth, ScreenLayout.designHeight));
        // Centres the stage camera on the design area, at (540, 960) for 1080 by 1920, so world
        // (0,0) is its bottom-left corner.
        stage.getCamera().position.set(ScreenLayout.designWidth / 2.0F, ScreenLayout.designHeight / 2.0F, 0);
    }

    public void apply() {
        viewport.apply();
        // Run before drawing with the batch so it uses this camera's projection after the viewport
        // has updated it.
        batch.setProjectionMatrix(camera.combined);
    }

    public void dispose() {
        if (batch != null) {
            batch.dispose();
        }
        if (stage != null) {
            stage.dispose();
        }

    }

    public SpriteBatch getBatch() {
        return batch;
    }

    public Stage getStage() {
        return stage;
    }

    public void resize(int width, int height) {
        viewport.update(width, height);
        stage.getViewport().update(width, height);

        ScreenLayout.resize(width, height);
    }
}
