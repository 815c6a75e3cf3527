/*
 * Reads screen size in pixels from the context's display metrics, and lock state from
 * KeyguardManager.
 */
package com.ex.sdk.android.utils.device;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * 屏幕信息
 */
public class DisplayUtil {

    public static int getScreenWidth(Context context) {
        // The context must not be null, since its resources are read directly.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isLockScreen(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // If the keyguard service is missing, the screen counts as unlocked.
        return km != null && km.isKeyguardLocked();
    }
}
