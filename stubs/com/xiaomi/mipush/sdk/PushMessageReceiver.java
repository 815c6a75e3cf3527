/*
 * Stands in for Xiaomi's PushMessageReceiver (com.xiaomi.mipush.sdk): the receiver base class that turns the
 * MiPush broadcasts into calls of the overridden methods: com.xiaomi.mipush.MESSAGE_ARRIVED -> arrived;
 * com.xiaomi.mipush.RECEIVE_MESSAGE -> a command result, a clicked notification (onNotificationMessageClicked,
 * then the older onReceiveMessage) or a pass-through message.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        Serializable payload = intent.getSerializableExtra("mipush_payload");
        if (payload instanceof MiPushCommandMessage) {
            onCommandResult(context, (MiPushCommandMessage) payload);
        } else if (payload instanceof MiPushMessage) {
            MiPushMessage message = (MiPushMessage) payload;
            if ("com.xiaomi.mipush.MESSAGE_ARRIVED".equals(intent.getAction())) {
                onNotificationMessageArrived(context, message);
            } else if (intent.getBooleanExtra("mipush_notified", false)) {
                onNotificationMessageClicked(context, message);
                onReceiveMessage(context, message);
            } else {
                onReceivePassThroughMessage(context, message);
            }
        }
    }

    @Deprecated
    public void onReceiveMessage(Context context, MiPushMessage message) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onRequirePermissions(Context context, String[] permissions) {
    }
}
