/*
 * Walks and normalizes Context objects. getActivity unwraps ContextWrapper layers until it reaches
 * an Activity, and getApplicationContext prefers the application context.
 */
package com.ex.sdk.android.utils.context;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Context 工具
 */
public class ContextUtil {

    /**
     * 沿 ContextWrapper 找到所属的 Activity, 没有时返回 null
     */
    public static Activity getActivity(Context context) {
        // A null or non-wrapper context ends the loop at once and gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static Context getApplicationContext(Context context) {
        if (context == null) {
            return null;
        }
        Context app = context.getApplicationContext();
        // If getApplicationContext returns null, the given context is returned instead.
        return app == null ? context : app;
    }
}
