/*
 * Wraps android.util.Log so that each level writes only when needOutputLog allows it. All levels
 * share that one gate.
 */
package com.ex.sdk.android.expermissions;

import android.util.Log;

public class LogUtils {

    private static final String LOG_TAG = "exutils_java_debug";


    public static void e(String tag, String msg) {
        if (needOutputLog()) {
            Log.e(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (needOutputLog()) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (needOutputLog()) {
            Log.i(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (needOutputLog()) {
            Log.v(tag, msg);
        }
    }


    public static void w(String tag, String msg) {
        if (needOutputLog()) {
            Log.w(tag, msg);
        }
    }


    private static boolean needOutputLog() {
        // The two literals never match, so output depends only on Log.isLoggable for LOG_TAG at
        // VERBOSE. The tag callers pass is used for writing, not for this check.
        if ("release".equals("debug")
                || Log.isLoggable(LOG_TAG, Log.VERBOSE)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Exposes the same gate so callers can skip building messages that would not be logged.
     */
    public static boolean isDebug() {
        return needOutputLog();
    }
}
