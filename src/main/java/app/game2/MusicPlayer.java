/*
 * Plays looping background music and one-shot sounds from Assets, both gated by the public enabled
 * flag.
 */
package app.game2;

import com.badlogic.gdx.audio.Music;

public class MusicPlayer {
    private final Assets assets;
    private final Music bgMusic;
    public boolean enabled;

    public MusicPlayer(Assets assets, boolean enabled) {
        this.assets = assets;
        this.enabled = enabled;
        // Fetched in the constructor, so Assets must finish loading before this object is built.
        this.bgMusic = assets.getMusic("Audio/bg.mp3");
        bgMusic.setLooping(true);
    }

    public void playSound(String filename) {
        // filename is relative to "Audio/", e.g. "button.ogg" becomes "Audio/button.ogg".
        if (enabled) assets.getSound("Audio/" + filename).play();
    }

    public void stopMusic() {
        // Stops regardless of enabled.
        bgMusic.stop();
    }

    /**
     * Call after changing enabled: false stops the music, true starts it only when isPlaying() is false.
     */
    public void playMusic() {
        if (!enabled) {
            bgMusic.stop();
        } else {
            if (!bgMusic.isPlaying()) {
                bgMusic.setVolume(0.5F);
                bgMusic.play();
            }
        }
    }
}
