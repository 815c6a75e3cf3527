/*
 * Reads facts about the running app from PackageManager and ActivityManager. The version and
 * install readers share getPackageInfo, which turns any lookup failure into null, so each reader
 * returns its own default: 0, an empty string or 0L.
 */
package com.ex.sdk.android.utils.appinfo;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.support.v4.app.NotificationManagerCompat;

/**
 * 应用信息
 */
public class AppInfoUtil {

    public static boolean isNotificationsEnabled(Context context) {
        // A null context gives false rather than throwing.
        return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // The package info can hold a null versionName, so both null cases give an empty string.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static long getInstallMillis(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0L : info.firstInstallTime;
    }

    /**
     * 当前进程名与包名相同即主进程; 查不到进程信息时按主进程处理
     */
    public static boolean isMainProcess(Context context) {
        // The context must not be null here, because it is used without a check.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                // Only the entry whose pid matches this process decides the result. A process
                // named like com.pkg:remote does not equal the package name, so it gives false.
                if (info.pid == Process.myPid()) {
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        return true;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
