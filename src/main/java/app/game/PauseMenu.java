/*
 * Builds the pause overlay's title and five buttons, all wired to one click listener that tells
 * them apart by their user object. setSound reads the saved audio setting, so setPrefs must come
 * before it, and the listener must be set before any choice can be reported. Resume and settings
 * only hide the panel, and onHidden then reports which of them closed it. Replay and home call the
 * listener at once. The audio button flips the sound player's enabled flag, saves the new choice
 * and swaps its icon.
 */
package app.game;

import app.game2.Assets;
import app.game2.ClickSoundListener;
import app.game2.MusicPlayer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

public class PauseMenu extends OverlayPanel
{
    private PauseListener listener;
    private Image audioIcon;
    private com.badlogic.gdx.graphics.g2d.TextureRegion audioOnRegion, audioOffRegion;
    private Settings prefs;

    public void setListener(PauseListener listener)
    {
        this.listener = listener;
    }

    public void setPrefs(Settings prefs)
    {
        this.prefs = prefs;
    }

    public PauseMenu(Assets assets, com.badlogic.gdx.graphics.g2d.TextureAtlas atlas)
    {
        super(assets, atlas);
    }

    @Override
    public void setSound(MusicPlayer sound)
    {
        // Every call adds another title and another set of buttons to panel, so repeated calls
        // stack duplicate actors.
        super.setSound(sound);

        Actor title = new Image(assets.getRegion("PauseTitle"));
        title.setPosition(panel.getWidth() / 2 - title.getWidth() / 2,
                panel.getHeight() / 2 + 400);
        panel.addActor(title);

        // Buttons are told apart by their user object:
        // 1 resume, 2 audio, 3 replay, 4 settings, 5 home
        ClickSoundListener buttonListener = new ClickSoundListener(sound) {
            @Override
            public void onClick(int id)
            {
                super.onClick(id);
                // pressedButton keeps the last button so onHidden can tell a resume close from a
                // settings close. Replay and home set it too, but onHidden ignores those values.
                pressedButton = id;
                // super.onClick runs first, and the id is stored before the switch so that
                // onHidden sees it.
                switch (id)
                {
                    case 1:
                        // The resume callback waits for onHidden instead of running here.
                        hide();
                        break;

                    case 5:
                        // Home and replay call the listener straight away, without hiding the
                        // panel here.
                        PauseMenu.this.listener.onHome();
                        break;

                    case 4:
                        hide();
                        break;

                    case 3:
                        PauseMenu.this.listener.onReplay();
                        break;

                    case 2:
                        // The old enabled state is the value written, so turning audio off stores
                        // 1 and turning it on stores 0, matching the read in setSound.
                        boolean wasEnabled = sound.enabled;
                        sound.enabled = !wasEnabled;
                        prefs.putInt("audio", wasEnabled ? 1 : 0);
                        prefs.flush();
                        // playMusic runs after enabled has flipped, so it sees the new enabled
                        // value.
                        sound.playMusic();
                        // The icon follows the new enabled value: on shows AudioOn and off shows
                        // AudioOff.
                        audioIcon.setDrawable(new TextureRegionDrawable((sound.enabled
                                ? audioOnRegion : audioOffRegion)));
                        break;
                }
            }
        };

        Actor resume = new Image(assets.getRegion("ResumeButton"));
        resume.setPosition(panel.getWidth() / 2 - resume.getWidth() / 2,
                panel.getHeight() / 2 - resume.getHeight() / 2 + 100);
        panel.addActor(resume);
        resume.setOrigin(Align.center);
        resume.setUserObject(1);
        resume.addListener(buttonListener);
        // Resume keeps pulsing between two slightly stretched scales, 1.5 seconds each way, scaled
        // about the centre set by setOrigin.
        resume.addAction(Actions.forever(Actions.sequence(
                Actions.scaleTo(0.99f, 1.05f, 1.5f, com.badlogic.gdx.math.Interpolation.sine),
                Actions.scaleTo(1.05f, 0.95f, 1.5f, com.badlogic.gdx.math.Interpolation.sine))));

        audioOnRegion = assets.getRegion("AudioOn");
        audioOffRegion = assets.getRegion("AudioOff");
        // a stored value of 0 means audio is on
        boolean isEnabled = prefs.getInt("audio") == 0;
        // The saved choice is applied to the sound player before any click.
        sound.enabled = isEnabled;
        audioIcon = new Image(isEnabled ? audioOnRegion : audioOffRegion);
        // Audio sits left of centre and home right of centre on one row; replay and settings sit
        // side by side on the row below, 20 units apart.
        audioIcon.setPosition(panel.getWidth() / 2 - audioIcon.getWidth() - 200,
                panel.getHeight() / 2 - 230);
        panel.addActor(audioIcon);
        audioIcon.setUserObject(2);
        audioIcon.addListener(buttonListener);

        Actor replayButton = new Image(assets.getRegion("ReplayButton"));
        replayButton.setPosition(panel.getWidth() / 2 - replayButton.getWidth() - 10,
                panel.getHeight() / 2 - 365);
        panel.addActor(replayButton);
        replayButton.setUserObject(3);
        replayButton.addListener(buttonListener);

        Actor settingButton = new Image(assets.getRegion("ButtonSetting"));
        settingButton.setPosition(panel.getWidth() / 2 + 10,
                panel.getHeight() / 2 - 365);
        panel.addActor(settingButton);
        settingButton.setUserObject(4);
        settingButton.addListener(buttonListener);

        Actor homeButton = new Image(assets.getRegion("HomeButton"));
        homeButton.setPosition(panel.getWidth() / 2 + 200,
                panel.getHeight() / 2 - 230);
        panel.addActor(homeButton);
        homeButton.setUserObject(5);
        homeButton.addListener(buttonListener);
    }

    @Override
    public void onHidden()
    {
        // Any other value, including replay, home or no press at all, produces no callback when
        // the panel hides.
        if(pressedButton == 1) listener.onResume();
        if(pressedButton == 4) listener.onSettings();
    }

    /**
     * Callbacks for the pause choices: onResume and onSettings come after the panel hides, and the
     * other two come on click.
     */
    public interface PauseListener
    {
        void onReplay();
        void onHome();
        void onSettings();
        void onResume();
    }
}
