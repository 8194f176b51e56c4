/*
 * Builds a settings overlay where the prev and next buttons cycle a skin choice from 1 to 5,
 * showing that skin's image with a highlighted dot beneath it. Each change is saved to prefs at
 * once and reported to the listener if one is set. The OK button hides the panel, and onHidden
 * reports onBack whenever the panel hides, whatever closed it.
 */
package app.game;

import app.game2.Assets;
import app.game2.ClickSoundListener;
import app.game2.MusicPlayer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class SettingsScreen extends OverlayPanel
{
    private SettingsListener listener;
    private Image skinImage, selectedDot;
    private int skinIndex;
    private Settings prefs;
    private float dotStartX;

    public void setListener(SettingsListener listener)
    {
        this.listener = listener;
    }

    public void setPrefs(Settings prefs)
    {
        this.prefs = prefs;
    }

    public SettingsScreen(Assets assets, com.badlogic.gdx.graphics.g2d.TextureAtlas atlas)
    {
        super(assets, atlas);
    }

    @Override
    public void setSound(MusicPlayer sound)
    {
        // Every call adds a new copy of all the controls to panel.
        super.setSound(sound);

        float centerX = panel.getWidth() / 2;
        float centerY = panel.getHeight() / 2;
        // Buttons are told apart by their user object: 1 previous, 2 next, 3 ok
        ClickSoundListener buttonListener = new ClickSoundListener(sound) {
            @Override
            public void onClick(int id)
            {
                super.onClick(id);
                switch (id)
                {
                    case 1:
                        // Wraps downwards: 1 becomes 0 and then 5, so prev from the first skin
                        // lands on the last.
                        skinIndex--;
                        skinIndex = skinIndex == 0 ? 5 : skinIndex;
                        // Saving and flushing on every click keeps the stored skin in step with
                        // what is shown.
                        prefs.putInt("skin", skinIndex);
                        prefs.flush();
                        skinImage.setDrawable(new TextureRegionDrawable(assets.getRegion("Skin" + skinIndex)));
                        // Moves the marker dot to match the new index, using the same formula as
                        // the first placement.
                        selectedDot.setPosition(dotStartX + 50f * skinIndex,
                                centerY - 200 - 29);
                        if (SettingsScreen.this.listener != null)
                        {
                            SettingsScreen.this.listener.onSkinChanged(skinIndex);
                        }
                        break;

                    case 2:
                        // Wraps upwards: 5 becomes 6 and then 1.
                        skinIndex++;
                        skinIndex = skinIndex == 6 ? 1 : skinIndex;
                        prefs.putInt("skin", skinIndex);
                        prefs.flush();
                        skinImage.setDrawable(new TextureRegionDrawable(assets.getRegion("Skin" + skinIndex)));
                        selectedDot.setPosition(dotStartX + 50f * skinIndex,
                                centerY - 200 - 29);
                        if (SettingsScreen.this.listener != null)
                        {
                            SettingsScreen.this.listener.onSkinChanged(skinIndex);
                        }
                        break;

                    case 3:
                        // OK only hides the panel; the back callback comes from onHidden.
                        hide();
                        break;
                }
            }
        };

        Actor title = new Image(assets.getRegion("SettingTitle"));
        title.setPosition(centerX - title.getWidth() / 2, centerY + 400);
        panel.addActor(title);

        Actor prevButton = new Image(assets.getRegion("ButtonPrev"));
        // Prev and next sit 260 units either side of centre, level with the centre line.
        prevButton.setPosition(centerX - prevButton.getWidth() - 260, centerY);
        panel.addActor(prevButton);
        prevButton.setUserObject(1);
        prevButton.addListener(buttonListener);

        Actor nextButton = new Image(assets.getRegion("ButtonNext"));
        nextButton.setPosition(centerX + 260, centerY);
        panel.addActor(nextButton);
        nextButton.setUserObject(2);
        nextButton.addListener(buttonListener);

        // setPrefs must be called before setSound. The stored skin picks the first image and dot,
        // and the button wrapping assumes it lies in 1 to 5.
        skinIndex = prefs.getInt("skin");
        // Region names are "Skin" followed by the index, such as Skin3.
        skinImage = new Image(assets.getRegion("Skin" + skinIndex));
        skinImage.setPosition(centerX - skinImage.getWidth() / 2,
                centerY - skinImage.getHeight() / 2 + 50);
        panel.addActor(skinImage);

        int totalDots = 5;
        com.badlogic.gdx.graphics.g2d.TextureRegion dotTexture = assets.getRegion("Dot0");
        float dotSpacing = 50;
        // Five dots plus four 50-unit gaps; with getRegionWidth() returning 20 that is 20*5 + 50*4 = 300.
        float blockWidth = dotTexture.getRegionWidth() * totalDots + dotSpacing * (totalDots - 1);
        for (int i = 0; i < totalDots; i++)
        {
            Actor dot = new Image(dotTexture);
            // Dot i sits at the block's left edge plus (i + 1) * 50, so the first dot starts 50
            // units in.
            dot.setPosition(
                    centerX - blockWidth / 2 + i * dotSpacing + dotSpacing,
                    centerY - 220);
            panel.addActor(dot);
        }

        // Example: skin 3 puts the marker at the left edge plus 141, which is 9 units left of the
        // third dot at plus 150 and 9 units lower (229 against 220).
        dotStartX = centerX - blockWidth / 2 - 9;
        selectedDot = new Image(assets.getRegion("Dot1"));
        selectedDot.setPosition(
                dotStartX + 50f * skinIndex,
                centerY - 200 - 29);
        panel.addActor(selectedDot);

        Actor okButton = new Image(assets.getRegion("ButtonOK"));
        okButton.setPosition(centerX - okButton.getWidth() / 2, centerY - 480);
        panel.addActor(okButton);
        okButton.setUserObject(3);
        okButton.addListener(buttonListener);
    }

    @Override
    public void onHidden()
    {
        // Runs on every hide, whichever way the panel was closed.
        if(listener != null) listener.onBack();
    }

    public interface SettingsListener
    {
        /**
         * Receives the new index, from 1 to 5, after it has been saved.
         */
        void onSkinChanged(int skin);
        void onBack();
    }
}
