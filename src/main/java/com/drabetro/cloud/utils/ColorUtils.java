/*
 * Small helpers on packed ARGB ints: brighten raises the HSV value, and withAlpha swaps in a new
 * alpha through toRgbComponents.
 */
package com.drabetro.cloud.utils;

import android.graphics.Color;
import android.util.Log;

public class ColorUtils {

    public static int brighten(int color, float amount) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        Log.d("brightenColor", "brightenColor: " + hsv[2]);
        // Value is clamped at 1.0, so brighten(0xFF808080, 0.6f) takes 0.502 + 0.6 to 1.0, giving
        // white; HSVToColor(float[]) makes the result opaque.
        hsv[2] = Math.min(1.0f, hsv[2] + amount);
        return Color.HSVToColor(hsv);
    }

    public static int withAlpha(int alpha, int color) {
        int[] rgbComponents = toRgbComponents(color);
        return Color.argb(alpha, rgbComponents[0], rgbComponents[1], rgbComponents[2]);
    }

    public static int[] toRgbComponents(int rgb) {
        // The masks ignore the top byte, so input alpha never matters: 0x80FF8000 gives {255, 128,
        // 0}.
        int red = (rgb & 0x00ff0000) >> 16;
        int green = (rgb & 0x0000ff00) >> 8;
        int blue = (rgb & 0x000000ff);

        return new int[]{red, green, blue};
    }
}
