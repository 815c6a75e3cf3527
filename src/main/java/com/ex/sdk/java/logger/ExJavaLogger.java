package com.ex.sdk.java.logger;

/**
 * 日志输出用
 *
 */

public class ExJavaLogger {
    /**
     * 以级别为 ERROR 的形式输出 LOG
     */
    public static void e(final String tag, final String msg) {
        sysout(tag, msg);
    }

    /**
     * 以级别为 DEBUG 的形式输出 LOG
     */
    public static void d(final String tag, final String msg) {
        sysout(tag, msg);
    }

    /**
     * 以级别为 INFO 的形式输出 LOG
     */
    public static void i(final String tag, final String msg) {
        sysout(tag, msg);
    }

    /**
     * 以级别为 VERBOSE 的形式输出 LOG
     */
    public static void v(final String tag, final String msg) {
        sysout(tag, msg);
    }

    /**
     * 以级别为 WARN 的形式输出 LOG
     */
    public static void w(final String tag, final String msg) {
        sysout(tag, msg);
    }

    private static void sysout(final String tag, final String msg) {
        System.out.println(Tags.MAIN_TAG + " " + tag + " --> " + msg);
    }
}
