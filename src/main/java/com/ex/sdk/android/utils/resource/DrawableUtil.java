/*
 * Builds drawables in code, without XML resources.
 */
package com.ex.sdk.android.utils.resource;

import android.graphics.drawable.GradientDrawable;

/**
 * 代码生成的 Drawable
 */
public class DrawableUtil {

    /**
     * 纯色圆角矩形
     */
    public static GradientDrawable getRectDrawable(int radiusPx, int argb) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // The radius is in pixels and applies to all four corners; a value of 0 gives square
        // corners.
        drawable.setCornerRadius(radiusPx);
        drawable.setColor(argb);
        return drawable;
    }
}
