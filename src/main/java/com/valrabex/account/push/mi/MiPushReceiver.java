/*
 * Receives Xiaomi push SDK callbacks. Each message is converted to an XMiPushMessage on the
 * receiving thread. Handling is then posted to the main looper through XMiPushClient.postRunnable.
 * onReceiveMessage is handled as a click, arrivals go to XMiPushUtils.processMessageArrived, and
 * command results go to processCommandCallback. Pass-through and notification-clicked callbacks
 * are empty. Permission requests from the SDK open MiPushPermissionAct.
 */
package com.valrabex.account.push.mi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.valrabex.account.push.results.XMiPushMessage;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class MiPushReceiver extends PushMessageReceiver {

    private static final String TAG = "MiPushReceiver";

    @Override
    public void onReceiveMessage(final Context context, final MiPushMessage miPushMessage) {
        if (context == null || miPushMessage == null) {
            return;
        }
        // The result is null when the content is empty or is not valid JSON; the click stat in
        // processMiPushClicked skips a null message.
        final XMiPushMessage xMiPushMessage = XMiPushUtils.getXMiPushMessage(miPushMessage);

        // The posted work runs on the main thread after this callback returns.
        XMiPushClient.postRunnable(new Runnable() {
            @Override
            public void run() {
                XMiPushUtils.processMiPushClicked(context, xMiPushMessage);
            }
        });

    }

    @Override
    public void onCommandResult(final Context context, final MiPushCommandMessage message) {
        // No null check here; processCommandCallback returns early on a null context or message.
        XMiPushClient.postRunnable(new Runnable() {
            @Override
            public void run() {
                XMiPushUtils.processCommandCallback(context, message);
            }
        });
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
    }

    @Override
    public void onNotificationMessageClicked(final Context context,
                                             final MiPushMessage miPushMessage) {
    }

    @Override
    public void onNotificationMessageArrived(final Context context, final MiPushMessage miPushMessage) {

        if (context == null || miPushMessage == null) {
            return;
        }
        final XMiPushMessage xMiPushMessage = XMiPushUtils.getXMiPushMessage(miPushMessage);

        XMiPushClient.postRunnable(new Runnable() {
            @Override
            public void run() {
                XMiPushUtils.processMessageArrived(context, xMiPushMessage);
            }
        });

    }

    @Override
    public void onRequirePermissions(Context context, String[] permissions) {
        super.onRequirePermissions(context, permissions);
        // Both the device's SDK level and the app's target SDK must be M or above; otherwise only
        // the superclass handles the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M ) {
            Intent intent = new Intent();
            intent.putExtra("permissions", permissions);
            intent.setComponent(new ComponentName(context.getPackageName(),
                    MiPushPermissionAct.class.getCanonicalName()));
            // NEW_TASK is required to start an activity from a receiver's context, and
            // EXCLUDE_FROM_RECENTS keeps the permission screen out of the recents list.
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
