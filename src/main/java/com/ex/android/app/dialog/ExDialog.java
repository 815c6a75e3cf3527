/*
 * Gives dialogs a fixed creation order and null-tolerant window helpers. onCreate is final and
 * always runs the window hook before the abstract content hook, so subclasses set up window
 * attributes before building views. Each window helper reads getWindow() and does nothing when it
 * is null, and the two getters return null in that case. The transparent and full-width helpers
 * are built from these primitives. Only the two-argument constructor sets an owner activity.
 */
package com.ex.android.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ex.android.R;
import com.ex.sdk.android.utils.context.ContextUtil;

/**
 * Comments: Dialog业务基类
 */
public abstract class ExDialog extends Dialog {

    public ExDialog(@NonNull Context context) {
        // Applies the base dialog style. Unlike the other constructor, this one does not call
        // setOwnerActivity.
        super(context, R.style.Ex_Theme_Dialog_Base);
    }

    public ExDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        // 设置OwnerActivity
        final Activity activity = ContextUtil.getActivity(context);
        // The owner is resolved from the given context through ContextUtil, and whatever it
        // returns is passed straight to setOwnerActivity.
        setOwnerActivity(activity);
    }

    /**
     * Final so the order cannot be changed: window setup first, then content.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateInitWindow();
        onCreateInitContent();
    }

    /**
     * 窗口Window初始
     */
    protected void onCreateInitWindow() {
    }

    /**
     * 内容初始
     */
    protected abstract void onCreateInitContent();

    public void setWindowGravity(int gravity) {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(gravity);
        }
    }

    protected void setWindowLayout(int width, int height) {
        Window window = getWindow();
        if (window != null) {
            window.setLayout(width, height);
        }
    }

    protected void setWindowBackground(@Nullable Drawable drawable) {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(drawable);
        }
    }

    protected void setWindowBackground(int drawableResId) {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(drawableResId);
        }
    }

    /**
     * The parameter is an int, so only whole values reach setDimAmount: 0 gives no dimming and 1
     * gives full dimming.
     */
    protected void setWindowDim(int dim) {
        Window window = getWindow();
        if (window != null) {
            window.setDimAmount(dim);
        }
    }

    public void setWindowAnimations(@StyleRes int style) {
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(style);
        }
    }

    /**
     * A null drawable removes the window background, and a dim of 0 stops the area behind the
     * dialog from darkening.
     */
    public void setWindowBackgroundTransparent() {
        // 背景透明
        setWindowBackground((Drawable) null);
        // 背景暗化程度
        setWindowDim(0);
    }

    protected void setWindowHorizontalMatchParent() {
        // The decor view's padding is cleared first; otherwise a MATCH_PARENT width would still be
        // inset by that padding.
        setWindowDecorViewPadding(0);
        // Edits the window's current attributes and writes them back through setAttributes so the
        // window applies the new width.
        WindowManager.LayoutParams attributes = getWindowAttributes();
        if (attributes != null) {
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            setWindowAttributes(attributes);
        }
    }

    /**
     * 窗口全满展示
     */
    public void setWindowFullMatchParent() {
        setWindowDecorViewPadding(0);
        WindowManager.LayoutParams attributes = getWindowAttributes();
        if (attributes != null) {
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
            setWindowAttributes(attributes);
        }
    }

    public void setWindowStatusTranslucent() {
        Window window = getWindow();
        if (window != null) {
            // FLAG_TRANSLUCENT_STATUS exists only from KITKAT on; on older releases this call does
            // nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                window.setFlags(
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    protected void setWindowDecorViewPadding(int padding) {
        View view = getWindowDecorView();
        if (view != null) {
            view.setPadding(padding, padding, padding, padding);
        }
    }

    protected void setWindowAttributes(WindowManager.LayoutParams params) {
        Window window = getWindow();
        if (window != null) {
            window.setAttributes(params);
        }
    }

    /**
     * Returns null when there is no window, so callers such as the match-parent helpers check for
     * null before writing.
     */
    protected WindowManager.LayoutParams getWindowAttributes() {
        Window window = getWindow();
        if (window != null) {
            return window.getAttributes();
        }
        return null;
    }

    protected View getWindowDecorView() {
        Window window = getWindow();
        if (window != null) {
            return window.getDecorView();
        }
        return null;
    }

}
