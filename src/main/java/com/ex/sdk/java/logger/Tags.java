/*
 * Holds the prefix that ExJavaLogger puts before every printed log line.
 */
package com.ex.sdk.java.logger;

/**
 * 日志TAG路径
 */
public class Tags {
    public static final String MAIN_TAG           = "ExJavaUtilsLibrary";
}
