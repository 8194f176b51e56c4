package app.game;

public class Settings {

	private final M.p_2 prefs = M.i_2.a.q("BlockPuzzle-OXStudio");

	/**
	 * The constructor flushes by itself; putInt does not, so callers must call flush after
	 * writing.
	 */
	public Settings() {

		prefs.b("skin", prefs.a("skin", 1));
		prefs.b("scoreBasic", prefs.a("scoreBasic", 0));
		prefs.b("scoreTime", prefs.a("scoreTime", 0));
		prefs.b("scoreBomb", prefs.a("scoreBomb", 0));
		prefs.b("audio", prefs.a("audio", 0));
		prefs.flush();
	}

	public void flush() {
		prefs.flush();
	}

	public int getInt(String value) {
		return prefs.c(value);
	}

	public void putInt(String value, int v) {
		prefs.b(value, v);
	}
}
