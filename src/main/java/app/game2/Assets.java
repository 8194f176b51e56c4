package app.game2;

import M.i_2;

import V.Texture;
import V.Texture.TextureFilter;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import N.AssetManager;

import Q.Music;
import Q.Sound;

/** Manages and loads resources in the game. */
public class Assets {
    private final AssetManager manager = new AssetManager();

    /**
     * These paths are the keys the getters below expect and must match exactly, folder included.
     * MusicPlayer adds the "Audio/" prefix, so playSound("button.ogg") looks up "Audio/button.ogg"
     * from this list. Adding an asset means queuing its path here.
     */
    public Assets() {
        manager.Y("Assets.atlas", TextureAtlas.class);
        manager.Y("Board.png", Texture.class);
        manager.Y("SpawnBoard.png", Texture.class);
        manager.Y("ExplodeAnimations.png", Texture.class);

        manager.Y("Fonts/scorebest_font.fnt", BitmapFont.class);
        manager.Y("Fonts/best_font.fnt", BitmapFont.class);
        manager.Y("Fonts/time_font.fnt", BitmapFont.class);
        manager.Y("Fonts/bomb_font.fnt", BitmapFont.class);
        manager.Y("Fonts/scorebasic_font.fnt", BitmapFont.class);
        manager.Y("Fonts/scoretime_font.fnt", BitmapFont.class);
        manager.Y("Fonts/scorebomb_font.fnt", BitmapFont.class);

        manager.Y("Audio/bg.mp3", Music.class);
        manager.Y("Audio/button.ogg", Sound.class);
        manager.Y("Audio/eat.mp3", Sound.class);
        manager.Y("Audio/move.ogg", Sound.class);
        manager.Y("Audio/tip.ogg", Sound.class);
        manager.Y("Audio/fail.ogg", Sound.class);
        manager.Y("Audio/bomb.mp3", Sound.class);
        manager.Y("Audio/bombhint.mp3", Sound.class);
        manager.Y("Audio/eatbomb.mp3", Sound.class);
        manager.Y("Audio/timewarning.mp3", Sound.class);

    }

    /** Loads a texture from the asset file. */
    public static Texture loadTexture(String file) {
        // This texture is not queued on the manager, so dispose() here does not release it.
        Texture texture = new Texture(i_2.e.a(file));
        texture.B(TextureFilter.Linear, TextureFilter.Linear);
        return texture;
    }

    public void dispose() {
        if (manager != null) {
            manager.dispose();
        }
    }

    public TextureAtlas getAtlas(String name) {
        return manager.w(name, TextureAtlas.class);
    }

    public BitmapFont getFont(String name) {
        BitmapFont font = manager.w(name, BitmapFont.class);
        // The font's texture filter is set again on every lookup, not once at load, so each
        // getFont call repeats it.
        font.getRegion().f().B(TextureFilter.Linear, TextureFilter.Linear);
        return font;
    }

    public Music getMusic(String name) {
        return manager.w(name, Music.class);
    }

    public Sound getSound(String name) {
        return manager.w(name, Sound.class);
    }

    public Texture getTexture(String name) {
        Texture texture = manager.w(name, Texture.class);
        // As with fonts, the filter is reapplied on each call.
        texture.B(TextureFilter.Linear, TextureFilter.Linear);

        return texture;
    }

    public float getProgress() {
        return manager.L();
    }

    public boolean isLoaded() {
        return manager.g0();
    }
}
