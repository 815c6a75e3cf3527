/*
 * Process-wide debug switch for the framework. It is off until setDebug(true) is called.
 */
package com.ex.android.config;

/**
 * com.ex.android 框架的调试开关
 */
public class ExAndroidConfig {
    private static boolean sDebug = false;

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static boolean isDebug() {
        return sDebug;
    }
}
