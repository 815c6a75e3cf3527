/*
 * Process-wide static settings, written through the Susliks facade and read elsewhere, for example
 * by AdLogDao. The debug, real-time and listener setters are protected, so only subclasses and
 * same-package code such as Susliks can change them, while the Snappy setter is public. Defaults
 * are debug off, real-time off, no listener and Snappy on.
 */
package com.valrabex.susliks.core;

import com.valrabex.susliks.http.SusliksHttpTaskListener;

public class SusliksConfig {

    /**
     * Read by AdLogDao to decide whether caught database exceptions are printed.
     */
    private static boolean mIsDebug;

    private static boolean mRealTimeMode;

    private static SusliksHttpTaskListener mHttpTaskLisn;

    private static boolean isSnappyEnabled = true;

    protected static void setDebug(boolean debug) {
        mIsDebug = debug;
    }

    public static boolean isDebug() {
        return mIsDebug;
    }

    protected static void setRealTimeMode(boolean realTimeMode) {
        mRealTimeMode = realTimeMode;
    }

    public static boolean isRealTimeMode() {
        return mRealTimeMode;
    }

    protected static void setHttpTaskListener(SusliksHttpTaskListener httpTaskLisn) {

        SusliksConfig.mHttpTaskLisn = httpTaskLisn;
    }

    public static SusliksHttpTaskListener getHttpTaskListener() {

        return mHttpTaskLisn;
    }

    public static boolean isSnappyEnabled() {

        return isSnappyEnabled;
    }

    public static void setSnappyEnabled(boolean snappyEnabled) {

        isSnappyEnabled = snappyEnabled;
    }
}
