/*
 * Gives button feedback: a press with the first pointer tints the target grey and plays the button
 * sound, and its release restores white and passes the target's user object to onClick. Other
 * pointers only reach the base ClickListener.
 */
package app.game2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class ClickSoundListener extends ClickListener {
    private final MusicPlayer player;

    public ClickSoundListener(MusicPlayer player) {
        this.player = player;
    }

    /**
     * Hook for subclasses; id is the touched actor's user object.
     */
    public void onClick(int id) {

    }

    @Override
    public boolean touchDown(InputEvent e, float x, float y, int pointer, int button) {
        if (e.getPointer() == 0) {
            e.getTarget().setColor(new Color(0.8F, 0.8F, 0.8F, 1));
            player.playSound("button.ogg");
        }
        return super.touchDown(e, x, y, pointer, button);
    }

    @Override
    public void touchUp(InputEvent e, float x, float y, int pointer, int button) {
        if (e.getPointer() == 0) {
            e.getTarget().setColor(Color.WHITE);
            // The target's user object must be a non-null Integer, or the cast or unboxing throws.
            onClick((Integer) e.getTarget().getUserObject());

        }
        super.touchUp(e, x, y, pointer, button);
    }
}
