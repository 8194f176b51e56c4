/*
 * Shows the running score and the best score, and floats short-lived text popups for points, time
 * bonuses and bomb bonuses. setup must run before anything else, because it creates the label
 * pool, the two fixed labels and the popup styles. Each popup is borrowed from a pool of labels:
 * obtainLabel hands back a hidden one, createLabel shows and fills it, and animateLabel moves it,
 * fades it and hides it again, which returns it to the pool. The listener is told of a new best as
 * soon as the score passes the old one.
 */
package app.game;

import app.game2.Assets;
import app.game2.ScreenLayout;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class ScoreHud extends Group
{
    private final Assets assets;
    private int best, score;
    private boolean newBest;
    private Label bestLabel, scoreLabel;
    private Label.LabelStyle timeStyle, bombStyle;
    private com.badlogic.gdx.utils.Array<Label> labelPool;
    private final ScoreListener listener;

    public ScoreHud(Assets assets, ScoreListener listener)
    {
        this.assets = assets;
        this.listener = listener;
    }

    // Reuses a hidden label from the pool, or adds a new one
    public Label obtainLabel(Label.LabelStyle labelStyle)
    {
        // Linear scan; the pool only grows when every label is still mid-animation.
        for(int i = 0; i < labelPool.size; i++)
        {
            Label label = labelPool.get(i);
            if(!label.isVisible())
            {
                label.setStyle(labelStyle);
                return label;
            }
        }
        Label label = new Label("", labelStyle);
        addActor(label);
        // The new label is added hidden, so it counts as free until a caller shows it, as
        // createLabel does.
        label.setVisible(false);
        labelPool.add(label);
        return label;
    }

    public int getScore()
    {
        return score;
    }

    public int getBest()
    {
        return best;
    }

    public boolean isNewBest()
    {
        return newBest;
    }

    public void setup(int best, MainGame.GameMode gameMode)
    {
        this.best = best;
        labelPool = new com.badlogic.gdx.utils.Array<Label>();
        // Touches pass through the whole HUD.
        setTouchable(Touchable.disabled);

        BitmapFont bestFont = assets.getFont("Fonts/best_font.fnt");
        Label.LabelStyle bestStyle = new Label.LabelStyle(bestFont, Color.WHITE);
        bestLabel = new Label("" + best, bestStyle);
        bestLabel.setFontScale(0.8f);
        bestLabel.setPosition(140, ScreenLayout.designHeight - 113);
        addActor(bestLabel);

        score = 0;
        // The font file name is "Fonts/score", then the lower-cased game mode name, then
        // "_font.fnt".
        BitmapFont font = assets.getFont("Fonts/score" + gameMode.toString().toLowerCase() + "_font.fnt");
        Label.LabelStyle scoreStyle = new Label.LabelStyle(font, Color.WHITE);
        scoreLabel = new Label("" + score, scoreStyle);
        scoreLabel.setPosition(80, ScreenLayout.designHeight - 320);
        addActor(scoreLabel);

        BitmapFont timeFont = assets.getFont("Fonts/time_font.fnt");
        timeStyle = new Label.LabelStyle(timeFont, Color.WHITE);

        BitmapFont bombFont = assets.getFont("Fonts/bomb_font.fnt");
        bombStyle = new Label.LabelStyle(bombFont, Color.WHITE);
    }

    private Label createLabel(Label.LabelStyle style, float x, float y, String text)
    {
        Label label = obtainLabel(style);
        label.setVisible(true);
        label.setColor(Color.WHITE);
        label.setText(text);
        label.setPosition(x, y);
        return label;
    }

    private void animateLabel(Label label, float targetX, float targetY, float duration)
    {
        // Clearing first drops any earlier animation still running on a reused label.
        label.clearActions();
        // Example with a duration of 1.5: the label moves for 1.5 s with a fast-then-slow ease,
        // stays white for 1.2 s, fades out over the last 0.3 s and then hides.
        label.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.moveTo(targetX, targetY, duration, com.badlogic.gdx.math.Interpolation.exp5Out),
                        Actions.sequence(
                                Actions.color(Color.WHITE, duration - 0.3f),
                                Actions.color(new Color(1, 1, 1, 0), 0.3f)
                        )
                ),
                Actions.visible(false)
        ));
    }

    public void addScore(int value, float x, float y)
    {
        score += value;
        scoreLabel.setText("" + score);

        // Once set, newBest stays true for this HUD, and the listener hears every new high value,
        // not just the first.
        if (score > best)
        {
            best = score;
            newBest = true;
            bestLabel.setText("" + best);
            listener.onBestChanged(best);
        }

        // Popups on the right half of the screen start 200 units further left. Either way they
        // start 50 units left of x and rise 300 units.
        float offsetX = x > ScreenLayout.designWidth / 2f ? -200 : 0;
        Label label = createLabel(scoreLabel.getStyle(), x - 50 + offsetX, y, "+" + value);
        animateLabel(label, label.getX(), label.getY() + 300, 1.5f);
    }

    public void showTimeBonus(int value)
    {
        Label label = createLabel(timeStyle, ScreenLayout.designWidth - 560, ScreenLayout.designHeight / 2f, "+" + value + "s");
        animateLabel(label, label.getX(), ScreenLayout.designHeight - 350, 2f);
    }

    public void showBombBonus()
    {
        Label label = createLabel(bombStyle, ScreenLayout.designWidth / 2f, ScreenLayout.designHeight / 2f, "+1b");
        animateLabel(label, ScreenLayout.designWidth - 200, ScreenLayout.designHeight - 340, 2f);
    }

    public interface ScoreListener
    {
        void onBestChanged(int newBest);
    }
}
