/*
 * Gives JavaScript the status bar height in dip, for pages that need to lay out content under the
 * bar. The value is read synchronously. It comes from the current React Activity or, failing that,
 * the top of the stack that ReactActivityLifecycler tracks.
 */
package com.valrabex.account.components.core.react.packages.modules;

import android.app.Activity;

import com.ex.android.statusbar.StatusBarManager;
import com.ex.sdk.android.utils.device.DimensUtil;
import com.ex.sdk.android.utils.log.LogUtil;
import com.ex.sdk.android.utils.view.StatusBarUtil;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.gyf.immersionbar.ImmersionBar;
import com.valrabex.account.components.core.react.page.activity.ReactActivityLifecycler;

import javax.annotation.Nonnull;

/**
 * Description: 父容器信息共享
 */
public class ReactBarInfoModule extends ReactBaseJavaModule {

    public ReactBarInfoModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Blocking synchronous, so JavaScript gets the int directly and the caller's thread waits
     * while the height is measured.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public int getStatusBarHeight() {
        Activity ac = getCurrentActivity();
        if (!checkActivityRunning(ac)) {
            // The bridge's current Activity can be null or finishing while a page is switching, so
            // the tracked top Activity is used as a fallback.
            ac = ReactActivityLifecycler.getStackTopActivity();
        }
        // Stays 0 when neither Activity is running, so JavaScript must treat 0 as "unknown" rather
        // than as a real height.
        int statusBarHeight = 0;
        if (checkActivityRunning(ac)) {
            // When global immersive status bars are on, the notch height takes priority on notched
            // screens; otherwise the plain status bar height is used. All three sources are
            // converted with DimensUtil.px2dip.
            if (StatusBarManager.getInstance().isIsStatusbarEnable()) {
                // 全局状态栏沉浸模式
                if (ImmersionBar.hasNotchScreen(ac)) {
                    statusBarHeight = DimensUtil.px2dip(ac, ImmersionBar.getNotchHeight(ac));
                } else {
                    statusBarHeight = DimensUtil.px2dip(ac, ImmersionBar.getStatusBarHeight(ac));
                }
            } else {
                statusBarHeight = DimensUtil.px2dip(ac, StatusBarUtil.getStatusBarHeight(ac));
            }
        }
        if (LogUtil.isOutput()) {
            LogUtil.d(getName(), "getStatusBarHeight current activity = " + getCurrentActivity() + ", is running = " + checkCurrentActivityRunning());
            LogUtil.d(getName(), "getStatusBarHeight lifecycler activity = " + ReactActivityLifecycler.getStackTopActivity() + ", is running = " + checkActivityRunning(ReactActivityLifecycler.getStackTopActivity()));
            LogUtil.d(getName(), "getStatusBarHeight: " + statusBarHeight);
        }
        return statusBarHeight;
    }

    @Nonnull
    @Override
    public String getName() {
        return "BarInfoModule";
    }
}
