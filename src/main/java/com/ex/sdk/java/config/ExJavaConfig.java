/*
 * Holds a process-wide debug flag in a static field, false until setDebug changes it.
 */
package com.ex.sdk.java.config;

/**
 * 配置类,统一管理
 *
 */

public class ExJavaConfig {
    private static boolean sDebug = false;

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static boolean isDebug() {
        return sDebug;
    }
}
