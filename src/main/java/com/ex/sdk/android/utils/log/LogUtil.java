/*
 * Wraps android.util.Log behind one static switch, sOutput. It starts as false, so nothing is
 * logged until setOutput(true) is called.
 */
package com.ex.sdk.android.utils.log;

import android.util.Log;

/**
 * 日志输出, setOutput(false) 时不输出
 */
public class LogUtil {

    private static boolean sOutput = false;

    public static boolean isOutput() {
        return sOutput;
    }

    public static void setOutput(boolean output) {
        sOutput = output;
    }

    public static void d(String tag, String msg) {
        if (sOutput) {
            // String.valueOf turns a null message into the text "null", because Log throws on a
            // null message.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (sOutput) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (sOutput) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (sOutput) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
