/*
 * Wraps a libGDX Preferences store and, on construction, writes defaults for skin, three scores
 * and audio.
 */
package app.game;

public class Settings {

	private final com.badlogic.gdx.Preferences prefs = com.badlogic.gdx.Gdx.app.getPreferences("BlockPuzzle-OXStudio");

	public Settings() {

		// Each value is read with its default and written back, so stored values are kept and only
		// absent keys are set.
		prefs.putInteger("skin", prefs.getInteger("skin", 1));
		prefs.putInteger("scoreBasic", prefs.getInteger("scoreBasic", 0));
		prefs.putInteger("scoreTime", prefs.getInteger("scoreTime", 0));
		prefs.putInteger("scoreBomb", prefs.getInteger("scoreBomb", 0));
		prefs.putInteger("audio", prefs.getInteger("audio", 0));
		prefs.flush();
	}

	public void flush() {
		prefs.flush();
	}

	public int getInt(String key) {
		return prefs.getInteger(key);
	}

	public void putInt(String key, int value) {
		// Not saved until flush is called.
		prefs.putInteger(key, value);
	}
}
