/*
 * Static facade over one process-wide ISusliksCoreWorker plus configuration switches. Call start
 * before any post method, because each post call checks for a null worker and silently does
 * nothing until one exists. The worker type is chosen on the first start call, and later calls
 * keep that worker whatever their arguments. The mode flags, the HTTP listener and the Snappy
 * switch are written into SusliksConfig, while the domain switches go to SusliksHtpUtil.
 */
package com.valrabex.susliks.core;

import android.content.Context;

import com.valrabex.susliks.http.SusliksHtpUtil;
import com.valrabex.susliks.http.SusliksHttpTaskListener;
import com.valrabex.susliks.work.SusliksWorkManager;
import com.valrabex.susliks.work.SusliksWorkThread;

import java.util.List;

public class Susliks {

    /**
     * Null until start runs; once set, nothing in this class replaces or clears it.
     */
    private static ISusliksCoreWorker sCoreWorker;

    public static void start(Context context, boolean useEx) {
        if (null == sCoreWorker) {
            // useEx true builds a SusliksWorkManager and false builds a SusliksWorkThread; both
            // receive the caller's context.
            if (useEx) {
                sCoreWorker = new SusliksWorkManager(context);

            } else {
                sCoreWorker = new SusliksWorkThread(context);
            }
        }
    }

    public static void postRealtime(ISusliksLogObject logObject) {
        if (null != sCoreWorker) {
            sCoreWorker.postRealtime(logObject);
        }
    }

    public static void post(ISusliksLogObject logObject) {
        if (null != sCoreWorker) {
            sCoreWorker.post(logObject);
        }
    }

    public static void post(List<ISusliksLogObject> logObjectList) {
        if (null != sCoreWorker) {
            sCoreWorker.post(logObjectList);
        }
    }

    public static void postCache() {
        if (null != sCoreWorker) {
            sCoreWorker.postCache();
        }
    }

    public static void postAdClick(ISusliksLogObject logObject) {
        if (null != sCoreWorker) {
            sCoreWorker.postAdClick(logObject);
        }
    }

    public static void postAdView(ISusliksLogObject logObject) {
        if (null != sCoreWorker) {
            sCoreWorker.postAdView(logObject);
        }
    }

    /**
     * 传true会打LOG日志，传false相反。
     */
    public static void setDebugMode(boolean isDebug) {

        SusliksConfig.setDebug(isDebug);
    }

    /**
     * Only stores the flag in SusliksConfig; this class never reads it to route posts, since
     * postRealtime and post stay separate calls.
     */
    public static void setRealTimeMode(boolean isRealTime) {

        SusliksConfig.setRealTimeMode(isRealTime);
    }

    public static boolean isRealTimeMode() {

        return SusliksConfig.isRealTimeMode();
    }

    /**
     * All three domain switches delegate straight to SusliksHtpUtil, and this class keeps no
     * domain state.
     */
    public static void switchDevDomain() {

        SusliksHtpUtil.switchDevDomain();
    }

    public static void switchBetaDomain() {

        SusliksHtpUtil.switchBetaDomain();
    }

    public static void switchReleaseDomain() {

        SusliksHtpUtil.switchReleaseDomain();
    }

    public static void setHttpTaskListener(SusliksHttpTaskListener httpTaskListener) {

        SusliksConfig.setHttpTaskListener(httpTaskListener);
    }

    /**
     * 默认为开启的，可关闭Snappy库相关的功能。
     */
    public static void setSnappyEnabled(boolean enabled) {

        SusliksConfig.setSnappyEnabled(enabled);
    }

    /**
     * The constructor is public, but every member is static, so an instance carries no state.
     */
    public Susliks() {
    }
}
