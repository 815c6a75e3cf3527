/*
 * Stands in for Oppo's mcssdk PushManager (com.coloros.mcssdk), called members only: push is supported on Oppo
 * devices; register (and getRegister) answer the app's PushCallback with the id the push cloud stand-in
 * (com.valrabex.account.backend.PushCloudStandIn) made for this install, later on the main thread.
 */
package com.coloros.mcssdk;

import android.content.Context;
import android.os.Build;

import com.coloros.mcssdk.callback.PushCallback;
import com.valrabex.account.backend.PushCloudStandIn;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private Context mContext;
    private PushCallback mCallback;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public static boolean isSupportPush(Context context) {
        return "oppo".equalsIgnoreCase(Build.BRAND) || "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public void register(Context context, String appKey, String appSecret, PushCallback callback) {
        mContext = context.getApplicationContext();
        mCallback = callback;
        getRegister();
    }

    public void getRegister() {
        Context context = mContext;
        PushCallback callback = mCallback;
        if (callback != null) {
            String id = PushCloudStandIn.installId(context, "oppo");
            PushCloudStandIn.later(() -> callback.onRegister(0, id));
        }
    }

    public void unRegister() {
        mCallback = null;
    }
}
