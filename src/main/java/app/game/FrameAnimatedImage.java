/*
 * An image that steps through a list of drawables, advancing from its own draw call and hiding
 * itself after the last frame. play makes it visible and turns stepping on. advanceFrame then
 * swaps the drawable each time enough frame time has built up, and resets to frame 0 when it
 * hides.
 */
package app.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;

public class FrameAnimatedImage extends Image {
    private final float frameDuration;
    private final Array<Drawable> frames;
    private final int frameCount;
    private int frameIndex;
    private float frameTime;
    private boolean playing;
    
    public FrameAnimatedImage(Array<Drawable> frames) {
        super(frames.get(0));
        this.frames = frames;
        // The count is fixed at eight instead of read from the list, so the list needs at least
        // eight entries. Each frame lasts 0.125 s, one second per run.
        this.frameCount = 8;
        this.frameDuration = 1.0f / this.frameCount;
        this.frameIndex = 0;
    }
    
    // Steps to the next frame once enough time has passed; hides itself after the last frame.
    private void advanceFrame() {
        this.frameTime += Gdx.graphics.getDeltaTime();
        if (this.frameTime < this.frameDuration)
            return;
        // Time beyond the frame duration is dropped rather than carried into the next frame.
        this.frameTime = 0.0f;
        this.frameIndex++;
        if (this.frameIndex >= this.frameCount) {
            this.frameIndex = 0;
            setVisible(false);
            this.playing = false;
        }
        setDrawable(this.frames.get(this.frameIndex));
    }
    
    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (this.playing)
            advanceFrame();
    }
    
    public void play(boolean loop) {
        // Passing false shows the image without stepping, so it stays on its current frame.
        this.playing = loop;
        setVisible(true);
    }
}
