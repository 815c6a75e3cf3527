/*
 * Registers a PushPopReceiver for ACTION_USER_PRESENT at runtime and does nothing for a null
 * context.
 */
package com.valrabex.account.push.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.valrabex.account.push.local.PushPopReceiver;

/**
 * 运行时注册的推送广播
 */
public class PushReceiverUtils {

    /**
     * 注册解锁广播，解锁后弹出缓存的推送消息
     */
    public static void registerReceiver(Context context) {
        if (context == null) {
            return;
        }
        // Uses the application context so the registration is not tied to the caller's lifetime;
        // each call registers one more receiver instance.
        context.getApplicationContext().registerReceiver(new PushPopReceiver(), new IntentFilter(Intent.ACTION_USER_PRESENT));
    }
}
