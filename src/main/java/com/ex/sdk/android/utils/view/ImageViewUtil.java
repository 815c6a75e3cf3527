/*
 * Shows or hides an ImageView together with its image and does nothing when the view is null.
 * Visibility changes go through ViewUtil after the drawable has been set or cleared.
 */
package com.ex.sdk.android.utils.view;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * ImageView 处理工具类
 */
public class ImageViewUtil {

    /**
     * 显示ImageView
     *
     * @param view 要显示的view
     */
    public static void show(ImageView view, int resId) {
        if (view != null) {
            // A resource id of 0 or less counts as no image and clears the current drawable.
            if (resId > 0) {
                view.setImageResource(resId);
            } else {
                view.setImageDrawable(null);
            }
            ViewUtil.show(view);
        }
    }

    /**
     * 显示ImageView
     *
     * @param view 要显示的view
     */
    public static void show(ImageView view, Drawable drawable) {
        if (view != null) {
            view.setImageDrawable(drawable);
            ViewUtil.show(view);
        }
    }

    /**
     * 隐藏ImageView
     *
     * @param view 要隐藏的view
     */
    public static void hide(ImageView view) {
        if (view != null) {
            // The drawable is cleared before the view is hidden, so the hidden view keeps no
            // image.
            view.setImageDrawable(null);
            ViewUtil.hide(view);
        }
    }

    /**
     * 释放ImageView并隐藏
     *
     * @param view 要隐藏的view
     */
    public static void gone(ImageView view) {
        if (view != null) {
            view.setImageDrawable(null);
            ViewUtil.gone(view);
        }
    }
}
