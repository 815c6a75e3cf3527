/*
 * Stands in for Vivo's PushClient (com.vivo.push), called members only: push is supported on Vivo devices;
 * turnOnPush answers its listener with 0 and sends the id the push cloud stand-in
 * (com.valrabex.account.backend.PushCloudStandIn) made for this install to the app's OpenClientPushMessageReceiver
 * (com.vivo.pushclient.action.RECEIVE); the other calls are answered 0, the stand-in keeps no aliases or topics.
 */
package com.vivo.push;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.valrabex.account.backend.PushCloudStandIn;

public class PushClient {

    private static final String VENDOR = "vivo";
    private static PushClient sInstance;

    private final Context mContext;

    private PushClient(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized PushClient getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushClient(context);
        }
        return sInstance;
    }

    public boolean isSupport() {
        return VENDOR.equalsIgnoreCase(Build.BRAND) || VENDOR.equalsIgnoreCase(Build.MANUFACTURER);
    }

    public void turnOnPush(IPushActionListener listener) {
        String regId = PushCloudStandIn.installId(mContext, VENDOR);
        answer(listener);
        PushCloudStandIn.later(() -> PushCloudStandIn.broadcast(mContext,
                new Intent("com.vivo.pushclient.action.RECEIVE").putExtra("regId", regId)));
    }

    public void turnOffPush(IPushActionListener listener) {
        answer(listener);
    }

    public void bindAlias(String alias, IPushActionListener listener) {
        answer(listener);
    }

    public void unBindAlias(String alias, IPushActionListener listener) {
        answer(listener);
    }

    public void setTopic(String topic, IPushActionListener listener) {
        answer(listener);
    }

    public void delTopic(String topic, IPushActionListener listener) {
        answer(listener);
    }

    /** "" before turnOnPush. */
    public String getRegId() {
        String id = PushCloudStandIn.registeredId(mContext, VENDOR);
        return id == null ? "" : id;
    }

    private static void answer(IPushActionListener listener) {
        PushCloudStandIn.later(() -> listener.onStateChanged(0));
    }
}
