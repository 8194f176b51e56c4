/*
 * Keeps static layout state for converting pointer pixels into design coordinates. setOrientation
 * fixes the design and double sizes, resize stores the screen size and widens the design area
 * along one axis to match the screen's aspect ratio, and toWorldX and toWorldY read those values.
 * resize must run before any conversion, since until then the screen size is zero and the
 * divisions give no usable result.
 */
package app.game2;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.math.Vector2;

public class ScreenLayout {
    public static float designWidth, designHeight;
    public static float doubleWidth, doubleHeight;
    public static float scaledWidth, scaledHeight;
    public static float screenWidth, screenHeight;
    public static boolean fitWidth, cropped;

    public static float toWorldX(int pointer) {
        return Gdx.input.getX(pointer) * scaledWidth / screenWidth - (scaledWidth - designWidth) / 2f;
    }

    public static float toWorldY(int pointer) {
        // Flips Y because input grows downward; e.g. design 1080x1920 on a 1080x2400 screen gives
        // scaledHeight 2400 and margin 240, so the top pixel maps to 2160 and the bottom to -240,
        // centring the 0..1920 design area.
        return scaledHeight - Gdx.input.getY(pointer) * scaledHeight / screenHeight - (scaledHeight - designHeight) / 2f;
    }

    public static Vector2 getWorldPosition(float offsetX, float offsetY) {
        // Offsets pointer 0's world point, from toWorldX(0) and toWorldY(0), by offsetX and offsetY.
        Vector2 world = new Vector2(toWorldX(0), toWorldY(0));
        world.x += offsetX;
        world.y += offsetY;
        return world;
    }

    public static void setDesignSize(int width, int height, int doubleWidth, int doubleHeight) {
        ScreenLayout.designWidth = width;
        ScreenLayout.designHeight = height;
        ScreenLayout.doubleWidth = doubleWidth;
        ScreenLayout.doubleHeight = doubleHeight;
    }

    public static void setOrientation(Orientation orientation) {
        switch (orientation) {
            case Portrait:
                ScreenLayout.setDesignSize(1080, 1920, 2160, 3840);
                break;
            case Lanscape:
                ScreenLayout.setDesignSize(1920, 1080, 3840, 2160);
                break;
        }
    }

    /** Extends the design size along one axis so that it matches the screen's aspect ratio. */
    public static void resize(float width, float height) {
        ScreenLayout.screenWidth = width;
        ScreenLayout.screenHeight = height;

        float cropX = 0;
        float cropY = 0;
        // Compares aspect ratios by cross-multiplying: true when the screen is relatively taller
        // than the design, so height gets extended.
        if (designHeight * width < designWidth * height) {
            fitWidth = false;
            cropY = (height * designWidth / width - designHeight) / 2f;
            // For portrait, doubleHeight/4 is 960, so cropped becomes true only when 1920 +
            // 2*cropY exceeds 3840, the double height.
            cropped = cropY > doubleHeight / 4f;
        } else {
            fitWidth = true;
            cropX = (width * designHeight / height - designWidth) / 2f;
            cropped = cropX > doubleWidth / 4f;
        }

        ScreenLayout.scaledWidth = designWidth + cropX * 2f;
        ScreenLayout.scaledHeight = designHeight + cropY * 2f;
    }

    public enum Orientation {
        Portrait,
        Lanscape
    }
}
