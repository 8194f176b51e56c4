/*
 * Keeps the banner drawable's resource id in a public, mutable static field.
 */
package app.game;

public final class BannerRes
{
    public static int bannerResId = R.drawable.banner;
}
