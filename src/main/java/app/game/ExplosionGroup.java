/*
 * Plays short explosion animations at given points, using frames cut from one sprite sheet and
 * reusing animation actors rather than making one per blast. explodeAt takes a hidden animation
 * from the pool, or creates and adds a new one, then places and starts it. An animation hides
 * itself when it finishes, and being hidden is what marks it free for reuse.
 */
package app.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

public class ExplosionGroup extends Group {
    private final Array<FrameAnimatedImage> animationPool;
    private final Array<Drawable> frames;
    
    public ExplosionGroup(Texture spriteSheet) {
        // With touch disabled, explosions never take input meant for the actors beneath them.
        setTouchable(Touchable.disabled);
        this.animationPool = new Array<FrameAnimatedImage>();
        TextureRegion[][] regions = TextureRegion.split(spriteSheet, 148, 148);
        this.frames = new Array<Drawable>();
        // Only the first two rows of four 148 px cells are read, giving the eight frames that
        // FrameAnimatedImage steps through.
        for (int row = 0; row < 2; row++) {
            for (int col = 0; col < 4; col++) {
                this.frames.add(new TextureRegionDrawable(regions[row][col]));
            }
        }
    }
    
    // Reuses a finished (invisible) animation if one exists, otherwise creates a new one.
    private FrameAnimatedImage obtainAnimation() {
        for (int i = 0; i < this.animationPool.size; i++) {
            if (!this.animationPool.get(i).isVisible()) {
                return this.animationPool.get(i);
            }
        }
        // The pool only grows: when every animation is still visible, a new one is created and
        // kept.
        FrameAnimatedImage newAnim = new FrameAnimatedImage(this.frames);
        this.animationPool.add(newAnim);
        addActor(newAnim);
        return newAnim;
    }
    
    public void explodeAt(float x, float y) {
        FrameAnimatedImage anim = obtainAnimation();
        // The 26 px shift moves the sprite down and left of the point, so explodeAt(100, 200)
        // places it at (74, 174).
        anim.setPosition(x - 26.0f, y - 26.0f);
        anim.play(true);
    }
}
