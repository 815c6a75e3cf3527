/*
 * Converts between dp and px using the screen density from the context's display metrics.
 */
package com.ex.sdk.android.utils.device;

import android.content.Context;

/**
 * dp 与 px 换算(四舍五入)
 */
public class DimensUtil {

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds the result: at density 2.75, 10 dp gives 27.5 +
        // 0.5 = 28 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
