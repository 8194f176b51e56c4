package app.game2;

public interface ToggleListener {
    /**
     * enable is the new music setting.
     */
    void onMusicToggled(boolean enable);
    /**
     * isOn is the new state.
     */
    void onStateChanged(boolean isOn, ToggleCallback callback);
}
