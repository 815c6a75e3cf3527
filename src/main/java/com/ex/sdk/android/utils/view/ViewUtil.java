/*
 * Provides visibility and background helpers that do nothing when the view is null.
 */
package com.ex.sdk.android.utils.view;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * View 显示状态与背景, view 为 null 时不做事
 */
public class ViewUtil {

    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View view) {
        if (view != null) {
            // INVISIBLE keeps the view's space in the layout, while gone below removes it.
            view.setVisibility(View.INVISIBLE);
        }
    }

    public static void gone(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static boolean isShow(View view) {
        // Both INVISIBLE and GONE count as not shown. The parent's visibility is not checked.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static void setBackground(View view, Drawable drawable) {
        if (view != null) {
            // View.setBackground is available from API 16; a null drawable clears the background.
            view.setBackground(drawable);
        }
    }

    public static void setViewBackground(View view, Drawable drawable) {
        // Behaves exactly like setBackground.
        setBackground(view, drawable);
    }
}
