/*
 * onChanged only posts this object to Gdx.app, so run executes on a later frame rather than inside
 * the caller.
 */
package app.game2;

import com.badlogic.gdx.Gdx;

/**
 * A ToggleCallback whose run() goes to the game thread, since the platform may answer from
 * another thread.
 */
public abstract class Callback implements ToggleCallback, Runnable {
    @Override
    public void onChanged() {
        Gdx.app.postRunnable(this);
    }
}
