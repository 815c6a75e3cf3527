/*
 * Stands in for Xiaomi's MiPushClient (com.xiaomi.mipush.sdk), called members only: registerPush, subscribe and
 * setAlias are answered by the push cloud stand-in (com.valrabex.account.backend.PushCloudStandIn) with the
 * com.xiaomi.mipush.RECEIVE_MESSAGE broadcast carrying a MiPushCommandMessage, as MiPush answers commands.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import com.valrabex.account.backend.PushCloudStandIn;

public class MiPushClient {

    public static final String COMMAND_REGISTER = "register";
    public static final String COMMAND_SET_ALIAS = "set-alias";
    public static final String COMMAND_UNSET_ALIAS = "unset-alias";
    public static final String COMMAND_SUBSCRIBE_TOPIC = "subscribe-topic";
    public static final String COMMAND_UNSUBSCRIBE_TOPIC = "unsubscribe-topic";

    private static final String VENDOR = "xiaomi";

    public static void registerPush(Context context, String appId, String appKey) {
        PushCloudStandIn.installId(context, VENDOR);
        answer(context, COMMAND_REGISTER);
    }

    public static void subscribe(Context context, String topic, String category) {
        answer(context, COMMAND_SUBSCRIBE_TOPIC);
    }

    public static void setAlias(Context context, String alias, String category) {
        answer(context, COMMAND_SET_ALIAS);
    }

    /** null before registerPush. */
    public static String getRegId(Context context) {
        return PushCloudStandIn.registeredId(context, VENDOR);
    }

    private static void answer(Context context, String command) {
        MiPushCommandMessage message = new MiPushCommandMessage(command, 0);
        PushCloudStandIn.later(() -> PushCloudStandIn.broadcast(context,
                new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").putExtra("mipush_payload", message)));
    }
}
