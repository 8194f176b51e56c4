/*
 * Keeps the launcher icon's mipmap resource id in a public, mutable static field.
 */
package app.game;

public final class IconRes
{
    public static int iconResId = R.mipmap.ic_launcher;
}
