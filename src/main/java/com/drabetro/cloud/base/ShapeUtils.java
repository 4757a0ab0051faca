/*
 * Builds filled rectangle drawables with one uniform corner radius, with per-corner radii, or with
 * a uniform radius plus a border. The variants build on the base method, so all share the
 * rectangle shape and the fill colour.
 */
package com.drabetro.cloud.base;

import android.graphics.drawable.GradientDrawable;

public class ShapeUtils {

    public static GradientDrawable createRectangleGradientDrawable(float radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    /** radii holds 8 values, an x/y pair per corner: top-left, top-right, bottom-right, bottom-left. */
    public static GradientDrawable createRectangleGradientDrawable(float[] radii, int color) {
        // Starts with radius 0 and then overrides it with the per-corner array.
        GradientDrawable drawable = createRectangleGradientDrawable(0f, color);
        drawable.setCornerRadii(radii);
        return drawable;
    }

    public static GradientDrawable createRectangleGradientDrawableWithBorder(float radius, int strokeColor, int fillColor, int strokeWidth) {
        GradientDrawable drawable = createRectangleGradientDrawable(radius, fillColor);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }
}
