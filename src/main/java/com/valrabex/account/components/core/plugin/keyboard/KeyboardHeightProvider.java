/*
 * Measures the soft keyboard with a popup that has zero width and full height and uses
 * adjust-resize, so an open keyboard shrinks the popup's visible frame. Each global layout of the
 * popup content recomputes the height and notifies the observer only when it differs from the last
 * value. start() needs the activity's content view attached to a window, and close() drops the
 * observer before dismissing.
 */
package com.valrabex.account.components.core.plugin.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * Measures the soft keyboard: an invisible full-height popup resized by the keyboard
 * (adjustResize); the screen height below its visible frame is the keyboard height, passed to the
 * observer on every change.
 */
public class KeyboardHeightProvider extends PopupWindow {

    private final Activity mActivity;
    private final View mPopupView;
    private KeyboardHeightObserver mObserver;
    /**
     * Last height reported, starting at 0, so nothing is sent until a keyboard first appears.
     */
    private int mKeyboardHeight;

    public KeyboardHeightProvider(Activity activity) {
        super(activity);
        mActivity = activity;
        mPopupView = new FrameLayout(activity);
        setContentView(mPopupView);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Only the vertical extent matters for the measurement, so the popup takes no width.
        setWidth(0);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0));
        mPopupView.getViewTreeObserver().addOnGlobalLayoutListener(this::onPopupLayout);
    }

    public void start() {
        View parent = mActivity.findViewById(android.R.id.content);
        // showAtLocation needs a window token, and the token is null until the content view is
        // attached; called too early, start() does nothing and must be called again later.
        if (!isShowing() && parent != null && parent.getWindowToken() != null) {
            showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    public void close() {
        mObserver = null;
        dismiss();
    }

    public void setKeyboardHeightObserver(KeyboardHeightObserver observer) {
        mObserver = observer;
    }

    private void onPopupLayout() {
        Rect frame = new Rect();
        mPopupView.getWindowVisibleDisplayFrame(frame);
        // Example: heightPixels 2000 and frame.bottom 1200 give 800; with the keyboard closed the
        // bottom reaches the screen height, giving 0, and any bottom past heightPixels is clamped
        // to 0.
        int height = Math.max(0, mActivity.getResources().getDisplayMetrics().heightPixels - frame.bottom);
        if (height != mKeyboardHeight) {
            mKeyboardHeight = height;
            if (mObserver != null) {
                mObserver.onKeyboardHeightChanged(height, mActivity.getResources().getConfiguration().orientation);
            }
        }
    }
}
