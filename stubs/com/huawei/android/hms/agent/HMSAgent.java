/*
 * Stands in for Huawei's HMSAgent (com.huawei.android.hms.agent), called members only: connect answers 0;
 * Push.getToken answers 0 and sends the token the push cloud stand-in (com.valrabex.account.backend.PushCloudStandIn)
 * made for this install to the app's PushReceiver (com.huawei.android.push.intent.REGISTRATION), as HMS push does.
 */
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.valrabex.account.backend.PushCloudStandIn;

public final class HMSAgent {

    private static Context sContext;

    public static boolean init(Application application) {
        sContext = application;
        return true;
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        PushCloudStandIn.later(() -> handler.onConnect(sContext == null ? -1 : 0));
    }

    public static final class Push {

        public static void getToken(GetTokenHandler handler) {
            Context context = sContext;
            if (context == null) {
                PushCloudStandIn.later(() -> handler.onResult(-1));
                return;
            }
            String token = PushCloudStandIn.installId(context, "huawei");
            PushCloudStandIn.later(() -> {
                handler.onResult(0);
                PushCloudStandIn.broadcast(context, new Intent("com.huawei.android.push.intent.REGISTRATION")
                        .putExtra("device_token", token));
            });
        }
    }
}
