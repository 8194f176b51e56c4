/*
 * Named libGDX Interpolation constants; menuCurve and buttonCurve are the same swingOut curve
 * under two names.
 */
package util;

import com.badlogic.gdx.math.Interpolation;

/**
 * The curves the screens' actions share.
 */
public final class Easing {
    public static final Interpolation logoCurve = Interpolation.pow2Out;
    public static final Interpolation menuCurve = Interpolation.swingOut;
    public static final Interpolation buttonCurve = Interpolation.swingOut;
    public static final Interpolation pulse = Interpolation.sine;
    public static final Interpolation slide = Interpolation.exp5Out;
}
