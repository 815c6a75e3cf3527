/*
 * Shows short toasts through one cached Toast held in a static field. Each show call first creates
 * the toast if none is cached, then replaces its text and shows it again. A failure drops the
 * cache through release, so the next call starts over with a new toast.
 */
package com.ex.sdk.android.utils.toast;

import android.content.Context;
import android.widget.Toast;

import com.ex.sdk.android.utils.context.ContextUtil;

/**
 * 使用此Toast工具,避免重复创建Toast
 */

public class ToastUtil {
    /**
     * Shared by every call; it stays null until the first show call that has a usable context.
     */
    private static Toast mToast;

    /**
     * 显示toast
     *
     * @param context 上下文
     * @param resId   文字资源id
     */
    public static void show(Context context, int resId) {
        try {
            // If no usable context can be found, mToast keeps its old value, and nothing is shown
            // when that value is null.
            initToastIfNull(context);
            if (mToast != null) {
                mToast.setText(resId);
                mToast.show();
            }
        } catch (Exception e) {
            release();
        }

    }

    /**
     * 显示toast
     *
     * @param context 上下文
     * @param text    文字
     */
    public static void show(Context context, CharSequence text) {
        try {
            initToastIfNull(context);
            if (mToast != null) {
                mToast.setText(text);
                mToast.show();
            }
        } catch (Exception e) {
            release();
        }

    }

    private static void initToastIfNull(Context context) {
        Context usableContext = ContextUtil.getApplicationContext(context);
        if (usableContext == null) {
            return;
        }
        // The toast is rebuilt when none is cached or when the cached one has no view.
        if (mToast == null || mToast.getView() == null) {
            mToast = Toast.makeText(usableContext, "", Toast.LENGTH_SHORT);
        }
    }

    /**
     * 释放toast
     */
    public static void release() {
        mToast = null;
    }
}
