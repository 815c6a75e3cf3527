/*
 * Stands in for Meizu's MzPushMessageReceiver (com.meizu.cloud.pushsdk): the receiver base class that turns the
 * Flyme push broadcasts into calls of the overridden methods. REGISTER.FEEDBACK -> onRegisterStatus; MESSAGE with
 * method "notification_arrived" -> the SDK builds the notification in the app (onUpdateNotificationBuilder), shows
 * it and calls onNotificationArrived; its click comes back as "notification_clicked" -> onNotificationClicked.
 */
package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;
import com.valrabex.account.backend.PushCloudStandIn;

public abstract class MzPushMessageReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("com.meizu.flyme.push.intent.REGISTER.FEEDBACK".equals(intent.getAction())) {
            onRegisterStatus(context, new RegisterStatus(intent.getStringExtra("pushId")));
            return;
        }
        // Only the register feedback and the notification arrived and clicked broadcasts are
        // handled here, so onMessage, onPushStatus, onUnRegisterStatus, onSubTagsStatus,
        // onSubAliasStatus and onNotificationDeleted are never called, unlike in the Flyme push
        // SDK.
        MzPushMessage message = (MzPushMessage) intent.getSerializableExtra("message");
        String method = intent.getStringExtra("method");
        if ("notification_arrived".equals(method)) {
            PushNotificationBuilder builder = new PushNotificationBuilder();
            builder.setmStatusbarIcon(context.getApplicationInfo().icon);
            onUpdateNotificationBuilder(builder);
            PushCloudStandIn.notify(context, message.getTitle(), message.getContent(), builder.getmStatusbarIcon(),
                    PushCloudStandIn.broadcastOnClick(context, new Intent(intent).putExtra("method", "notification_clicked")));
            onNotificationArrived(context, message);
        } else if ("notification_clicked".equals(method)) {
            onNotificationClicked(context, message);
        }
    }

    @Deprecated
    public abstract void onRegister(Context context, String pushId);

    @Deprecated
    public abstract void onUnRegister(Context context, boolean success);

    public abstract void onMessage(Context context, String message);

    public void onUpdateNotificationBuilder(PushNotificationBuilder builder) {
    }

    public abstract void onPushStatus(Context context, PushSwitchStatus status);

    public abstract void onRegisterStatus(Context context, RegisterStatus status);

    public abstract void onUnRegisterStatus(Context context, UnRegisterStatus status);

    public abstract void onSubTagsStatus(Context context, SubTagsStatus status);

    public abstract void onSubAliasStatus(Context context, SubAliasStatus status);

    public void onNotificationArrived(Context context, MzPushMessage message) {
    }

    public void onNotificationClicked(Context context, MzPushMessage message) {
    }

    public void onNotificationDeleted(Context context, MzPushMessage message) {
    }
}
