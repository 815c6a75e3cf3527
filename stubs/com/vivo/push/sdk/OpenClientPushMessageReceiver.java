/*
 * Stands in for Vivo's OpenClientPushMessageReceiver (com.vivo.push.sdk): the receiver base class that turns the
 * com.vivo.pushclient.action.RECEIVE broadcast into onReceiveRegId (extra "regId") or onNotificationMessageClicked
 * (extra "message", a clicked notification).
 */
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("regId")) {
            onReceiveRegId(context, intent.getStringExtra("regId"));
        } else if (intent.hasExtra("message")) {
            onNotificationMessageClicked(context, (UPSNotificationMessage) intent.getSerializableExtra("message"));
        }
    }

    public abstract void onNotificationMessageClicked(Context context, UPSNotificationMessage message);

    public abstract void onReceiveRegId(Context context, String regId);
}
