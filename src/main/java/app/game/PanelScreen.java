/*
 * A GameScreen that adds nothing to the behaviour it inherits.
 */
package app.game;

public class PanelScreen extends GameScreen {

	public PanelScreen(MainGame game) {
		super(game);
	}
}
