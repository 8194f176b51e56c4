/*
 * Shows a logo and a progress bar while the game's asset loader works. Once loading has finished
 * and at least two seconds have passed, it starts sound and opens the menu. renderContent drives
 * all of this every frame, and the other screen callbacks do nothing here.
 */
package app.game;

import app.game2.Assets;
import app.game2.BaseScreen;

public class LoadingScreen extends BaseScreen
{
    private final MainGame game;
    private com.badlogic.gdx.graphics.Texture logo, loadBarBackground;
    private com.badlogic.gdx.graphics.g2d.TextureRegion loadBar;
    private float timer, logoX, logoY;
    private boolean started;

    public LoadingScreen(MainGame game)
    {
        super(game);
        this.game = game;
        loadAssets();
    }

    private void loadAssets()
    {
        timer = 2f;
        logo = Assets.loadTexture("Logo.png");
        // Negative half-size offsets centre the logo on the origin.
        logoX = -logo.getWidth() / 2f;
        logoY = -logo.getHeight() / 2f;
        loadBarBackground = Assets.loadTexture("LoadBarUnder.png");
        loadBar = new com.badlogic.gdx.graphics.g2d.TextureRegion(Assets.loadTexture("LoadBar.png"));
    }

    @Override
    public void pause()
    {

    }

    @Override
    public void renderContent(com.badlogic.gdx.graphics.g2d.SpriteBatch batch, float delta)
    {
        batch.draw(logo, logoX, logoY);
        batch.draw(loadBarBackground, -400, -600);

        // show the logo for at least the timer, then go on once loading is done
        if(!started)
        {
            timer -= delta;
            if (timer <= 0 && game.getAssets().isLoaded())
            {
                // started stops initSound and showMenu from running again on later frames.
                started = true;
                game.initSound();
                game.showMenu();
            }
        }
        float progress = game.getAssets().getProgress();
        // The bar is 800 units wide at full load, so a progress of 0.5 shows 400 units of it.
        loadBar.setRegionWidth((int) (progress * 800));
        batch.draw(loadBar, -400, -600);
    }

    @Override
    public void show()
    {

    }

    @Override
    public void resize(int width, int height)
    {

    }

    @Override
    public void hide()
    {

    }

    @Override
    public void dispose()
    {
        super.dispose();
        if(logo != null) logo.dispose();
        if(loadBarBackground != null) loadBarBackground.dispose();
        // The bar's texture is reached through its region because no separate field holds it.
        if(loadBar != null) loadBar.getTexture().dispose();
    }
}
