/*
 * Creates layout params for FrameLayout, LinearLayout and plain ViewGroup parents. Each factory is
 * named by the parent kind, followed by one letter for width and one for height. Every call
 * returns a new object, so callers can change the result freely.
 */
package com.ex.sdk.android.utils.view;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 布局参数, 每次返回新对象。M: MATCH_PARENT, W: WRAP_CONTENT, S: 指定宽高
 */
public class VglpUtil {

    /**
     * M and W hold the framework's special size values, -1 and -2. Layout reads these as flags,
     * not as pixel sizes.
     */
    private static final int M = ViewGroup.LayoutParams.MATCH_PARENT;
    private static final int W = ViewGroup.LayoutParams.WRAP_CONTENT;

    public static FrameLayout.LayoutParams getFllpMM() {
        return new FrameLayout.LayoutParams(M, M);
    }

    public static FrameLayout.LayoutParams getFllpWW() {
        return new FrameLayout.LayoutParams(W, W);
    }

    public static LinearLayout.LayoutParams getLllpMM() {
        return new LinearLayout.LayoutParams(M, M);
    }

    public static LinearLayout.LayoutParams getLllpMW() {
        return new LinearLayout.LayoutParams(M, W);
    }

    public static LinearLayout.LayoutParams getLllpWW() {
        return new LinearLayout.LayoutParams(W, W);
    }

    public static LinearLayout.LayoutParams getLllpSS(int width, int height) {
        // width and height are in pixels, and the M or W flag values may also be passed here.
        return new LinearLayout.LayoutParams(width, height);
    }

    public static ViewGroup.LayoutParams getVglpSS(int width, int height) {
        // Use this for parents with no LayoutParams subclass of their own, since it carries width
        // and height only.
        return new ViewGroup.LayoutParams(width, height);
    }
}
