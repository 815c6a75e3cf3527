/*
 * Loads drawables through ContextCompat, which gives the same lookup across API levels.
 */
package com.ex.sdk.android.utils.resource;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * 资源读取
 */
public class ResUtil {

    public static Drawable getDrawable(Context context, int drawableResId) {
        // An unknown resource id throws Resources.NotFoundException.
        return ContextCompat.getDrawable(context, drawableResId);
    }
}
