/*
 * Base for screens that share the stage and sprite batch held by the game's view. render draws the
 * subclass content through the batch, then advances and draws the stage over it. Subclasses still
 * supply resize, pause and hide, which Screen declares and this abstract class leaves
 * unimplemented.
 */
package app.game2;

import com.badlogic.gdx.Screen;

import app.game.MainGame;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;

public abstract class BaseScreen implements Screen {
    protected Stage stage;
    private final SpriteBatch batch;

    public BaseScreen(MainGame game) {
        stage = game.getView().getStage();
        batch = game.getView().getBatch();
    }

    @Override
    public void show() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
    }

    @Override
    public void render(float deltaTime) {
        // renderContent draws between begin() and end(). The stage draws afterwards, so its actors
        // appear over that content.
        batch.begin();
        renderContent(batch, deltaTime);
        batch.end();

        stage.act(deltaTime);
        stage.draw();
    }

    /**
     * Receives the batch already begun, so implementations draw with it but must not call begin or
     * end.
     */
    public abstract void renderContent(SpriteBatch batch, float deltaTime);
}
