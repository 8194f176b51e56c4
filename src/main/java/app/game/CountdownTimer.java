/*
 * Adds a timed mode to GameScreen: a 60-second countdown, shown as a label and a shrinking bar,
 * that ends play through onNoMoves when it reaches zero. Each placement that clears lines adds
 * bonus seconds to the count and to the bar's total. Disabling input pauses the clock.
 */
package app.game;

import app.game2.ScreenLayout;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class CountdownTimer extends GameScreen {
	private com.badlogic.gdx.graphics.g2d.TextureRegion timerBarUnder;
	private com.badlogic.gdx.graphics.g2d.TextureRegion timerBarOn;
	private Label timerLabel;
	private float remaining;
	/**
	 * Time since the last whole-second tick; secondsLeft drops once per tick, while remaining
	 * drains continuously for the bar.
	 */
	private float elapsed;
	private int totalSeconds;
	private int secondsLeft;
	private boolean running = true;

	public CountdownTimer(MainGame game) {
		super(game);
		this.totalSeconds = 60;
		this.secondsLeft = 60;
		this.remaining = totalSeconds;
	}

	@Override
	public void onBlockPlaced(Point result, float localX, float localY) {
		super.onBlockPlaced(result, localX, localY);
		int lines = result.y;
		// The bonus grows quadratically with the cleared lines: 1 gives 6, 2 gives 16, 3 gives 30,
		// and 0 gives no bonus.
		int bonus = 2 * lines * lines + 4 * lines;
		if (bonus > 0) {
			totalSeconds += bonus;
			secondsLeft += bonus;
			remaining += bonus;
			super.onTimeBonus(bonus);
		}
	}

	@Override
	public void renderContent(com.badlogic.gdx.graphics.g2d.SpriteBatch spriteBatch, float delta) {
		super.renderContent(spriteBatch, delta);

		float timeBarWidth = 520;
		spriteBatch.draw(timerBarUnder, ScreenLayout.designWidth / 2f - timeBarWidth - 21 * 2, ScreenLayout.designHeight / 2f - 169 * 2);
		if (running) {
			elapsed += delta;
			remaining -= delta;
			if (elapsed >= 1) {
				// Reset to 0 rather than reduced by 1, so the fraction past each second is
				// dropped.
				elapsed = 0;
				// The warning plays on every tick from 6 seconds left down.
				if (--secondsLeft <= 6) {
					sound.playSound("timewarning.mp3");
				}
			}
			if (secondsLeft <= 0) {
				secondsLeft = 0;
				remaining = 0;
				running = false;
				onNoMoves();
			}
			// Width scales remaining against the grown total: 30 of 60 seconds gives 260 of 520;
			// after a 6-second bonus, 36 of 66 gives about 284.
			float barWidth = remaining * timeBarWidth / totalSeconds;
			timerLabel.setText(formatTime(secondsLeft));
			timerBarOn.setRegionWidth((int) barWidth);
		}
		spriteBatch.draw(timerBarOn, ScreenLayout.designWidth / 2f - timeBarWidth - 21 * 2, ScreenLayout.designHeight / 2f - 169 * 2);
	}

	@Override
	public void initLayers() {
		super.initLayers();
		timerBarUnder = atlas.findRegion("TimerBarUnder");
		// A copy, so narrowing its width each frame leaves the atlas region unchanged.
		timerBarOn = new com.badlogic.gdx.graphics.g2d.TextureRegion(atlas.findRegion("TimerBarOn"));

		BitmapFont font = assets.getFont("Fonts/time_font.fnt");
		timerLabel = new Label(formatTime(secondsLeft), new Label.LabelStyle(font, Color.WHITE));
		timerLabel.setAlignment(Align.left);
		timerLabel.setPosition(ScreenLayout.designWidth / 2f - 10 * 2, ScreenLayout.designHeight - 150 * 2);
		stage.addActor(timerLabel);

	}

	@Override
	public void setInputEnabled(boolean value) {
		super.setInputEnabled(value);
		running = value;
	}

	/**
	 * Zero-pads minutes and seconds: 75 gives "01 : 15".
	 */
	public String formatTime(int sec) {
		int minute = sec / 60;
		int second = sec - minute * 60;
		return (minute < 10 ? "0" + minute : minute) + " : " + (second < 10 ? "0" + second : second);
	}
}
