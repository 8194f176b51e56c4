/*
 * Has a single method, so callers and tests can pass a lambda.
 */
package app.game2;

/**
 * Told when the platform has finished what it was asked to do (an interstitial closed, or none
 * was shown).
 */
public interface ToggleCallback {
    void onChanged();
}
