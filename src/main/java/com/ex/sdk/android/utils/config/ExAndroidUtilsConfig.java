/*
 * Holds one process-wide debug flag, which each setDebug call overwrites.
 */
package com.ex.sdk.android.utils.config;

/**
 * com.ex.sdk.android.utils 的调试开关
 */
public class ExAndroidUtilsConfig {
    private static boolean sDebug = false;

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }
}
