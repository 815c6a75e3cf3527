/*
 * Stands in for Meizu's PushManager (com.meizu.cloud.pushsdk), called members only: register is answered by the
 * push cloud stand-in (com.valrabex.account.backend.PushCloudStandIn) with the
 * com.meizu.flyme.push.intent.REGISTER.FEEDBACK broadcast to the app's MzPushMessageReceiver, as Flyme push does.
 * The stand-in keeps no aliases.
 */
package com.meizu.cloud.pushsdk;

import android.content.Context;
import android.content.Intent;

import com.valrabex.account.backend.PushCloudStandIn;

public class PushManager {

    private static final String VENDOR = "meizu";

    public static void register(Context context, String appId, String appKey) {
        String pushId = PushCloudStandIn.installId(context, VENDOR);
        PushCloudStandIn.later(() -> PushCloudStandIn.broadcast(context,
                new Intent("com.meizu.flyme.push.intent.REGISTER.FEEDBACK").putExtra("pushId", pushId)));
    }

    public static void unRegister(Context context, String appId, String appKey) {
    }

    public static String getPushId(Context context) {
        return PushCloudStandIn.registeredId(context, VENDOR);
    }

    public static void subScribeAlias(Context context, String appId, String appKey, String pushId, String alias) {
    }

    public static void unSubScribeAlias(Context context, String appId, String appKey, String pushId, String alias) {
    }
}
