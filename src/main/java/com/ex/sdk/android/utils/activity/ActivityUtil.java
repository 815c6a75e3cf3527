/*
 * Starts activities without letting a missing handler or any thrown exception escape.
 * startActivitySafely reports success as a boolean, and startSettingAppNotifyActivity uses that
 * result to fall back from the notification settings screen to the app details screen.
 */
package com.ex.sdk.android.utils.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Activity 启动工具
 */
public class ActivityUtil {

    /**
     * @return 是否启动成功(没有可处理的页面等异常时返回 false)
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 打开本应用的通知设置页, 不可用时打开应用详情页
     */
    public static void startSettingAppNotifyActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        if (!startActivitySafely(activity, intent)) {
            // The fallback opens the same package through a package: URI. Its own result is
            // ignored, so if it also fails, nothing happens.
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
            startActivitySafely(activity, intent);
        }
    }
}
