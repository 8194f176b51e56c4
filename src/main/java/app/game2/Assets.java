/*
 * Queues every atlas, texture, font, music and sound file with one libGDX AssetManager in the
 * constructor, then lets callers drive and read that loading. isLoaded must be polled, for example
 * once per frame, because each call advances loading by a step, and getProgress reports how far it
 * has got. The getters fetch finished assets by the same path passed to load, so they belong after
 * isLoaded has returned true. dispose releases everything the manager holds.
 */
package app.game2;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import com.badlogic.gdx.assets.AssetManager;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

/** Manages and loads resources in the game. */
public class Assets {
    /**
     * Owns every asset queued below; disposing it frees them all, so callers must not dispose what
     * the getters return.
     */
    private final AssetManager manager = new AssetManager();

    public Assets() {
        // load only queues the file; nothing is read from disk until update runs inside isLoaded.
        manager.load("Assets.atlas", TextureAtlas.class);
        manager.load("Board.png", Texture.class);
        manager.load("SpawnBoard.png", Texture.class);
        manager.load("ExplodeAnimations.png", Texture.class);

        manager.load("Fonts/scorebest_font.fnt", BitmapFont.class);
        manager.load("Fonts/best_font.fnt", BitmapFont.class);
        manager.load("Fonts/time_font.fnt", BitmapFont.class);
        manager.load("Fonts/bomb_font.fnt", BitmapFont.class);
        manager.load("Fonts/scorebasic_font.fnt", BitmapFont.class);
        manager.load("Fonts/scoretime_font.fnt", BitmapFont.class);
        manager.load("Fonts/scorebomb_font.fnt", BitmapFont.class);

        manager.load("Audio/bg.mp3", Music.class);
        manager.load("Audio/button.ogg", Sound.class);
        manager.load("Audio/eat.mp3", Sound.class);
        manager.load("Audio/move.ogg", Sound.class);
        manager.load("Audio/tip.ogg", Sound.class);
        manager.load("Audio/fail.ogg", Sound.class);
        manager.load("Audio/bomb.mp3", Sound.class);
        manager.load("Audio/bombhint.mp3", Sound.class);
        manager.load("Audio/eatbomb.mp3", Sound.class);
        manager.load("Audio/timewarning.mp3", Sound.class);

    }

    /** Loads a texture from the asset file. */
    public static Texture loadTexture(String file) {
        Texture texture = new Texture(Gdx.files.internal(file));
        texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        return texture;
    }

    public void dispose() {
        if (manager != null) {
            manager.dispose();
        }
    }

    public TextureAtlas getAtlas(String name) {
        return manager.get(name, TextureAtlas.class);
    }

    public TextureAtlas.AtlasRegion getRegion(String name) {
        // Always searches "Assets.atlas"; findRegion returns null for a name the atlas lacks.
        return getAtlas("Assets.atlas").findRegion(name);
    }

    public BitmapFont getFont(String name) {
        BitmapFont font = manager.get(name, BitmapFont.class);
        // The manager returns the same cached font on each call, so this reapplies linear
        // filtering to its page texture harmlessly every time.
        font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        return font;
    }

    public Music getMusic(String name) {
        return manager.get(name, Music.class);
    }

    public Sound getSound(String name) {
        return manager.get(name, Sound.class);
    }

    public Texture getTexture(String name) {
        Texture texture = manager.get(name, Texture.class);
        texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        return texture;
    }

    public float getProgress() {
        return manager.getProgress();
    }

    public boolean isLoaded() {
        // update loads one step and returns true only once the whole queue is done.
        return manager.update();
    }
}
