/*
 * Stands in for Huawei HMS push's PushReceiver (com.huawei.hms.support.api.push): the receiver base class that
 * turns the com.huawei.android.push.intent.REGISTRATION broadcast into onToken.
 */
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("com.huawei.android.push.intent.REGISTRATION".equals(intent.getAction())) {
            onToken(context, intent.getStringExtra("device_token"));
        }
    }

    public abstract void onToken(Context context, String token);
}
