package app.game2;

import M.q_2;

import app.game.MainGame;

import com.badlogic.gdx.graphics.g2d.j_2;
import com.badlogic.gdx.scenes.scene2d.Stage;

public abstract class BaseScreen implements q_2 {
    protected Stage stage;
    private final j_2 batch;

    /**
     * The stage and batch come from game and are shared by all screens, so dispose() here releases
     * neither.
     */
    public BaseScreen(MainGame game) {
        stage = game.getStage().getStage();
        batch = game.getStage().getBatch();
    }

    @Override
    public void dispose() {
    }

    @Override
    public void i(float deltaTime) {
        // renderContent draws between O() and end(). The stage draws afterwards, so its actors
        // appear over that content.
        batch.O();
        renderContent(batch, deltaTime);
        batch.end();

        stage.act(deltaTime);
        stage.draw();
    }

    public abstract void renderContent(j_2 batch, float deltaTime);
}
