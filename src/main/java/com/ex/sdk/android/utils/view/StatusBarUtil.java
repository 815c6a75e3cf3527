/*
 * Looks up the framework's status_bar_height dimension by name at run time.
 */
package com.ex.sdk.android.utils.view;

import android.content.Context;

/**
 * 系统状态栏高度(px), 取不到时为 0
 */
public class StatusBarUtil {

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the name is not found, which is why 0 is the fallback.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
