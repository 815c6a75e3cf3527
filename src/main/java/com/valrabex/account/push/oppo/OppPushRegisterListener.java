/*
 * Adapts the OPPO push SDK's register callback. It keeps the context and handler given at
 * construction and forwards each response code and register id, together with them, to
 * OppoPushUtils.processOnRegister.
 */
package com.valrabex.account.push.oppo;

import android.content.Context;
import android.os.Handler;

import com.coloros.mcssdk.callback.PushCallback;

/**
 * oppo推送注册回调
 */
public class OppPushRegisterListener implements PushCallback {

    private final Context mContext;
    private final Handler mHandler;

    public OppPushRegisterListener(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
    }

    @Override
    public void onRegister(int responseCode, String registerId) {
        OppoPushUtils.processOnRegister(mContext, mHandler, responseCode, registerId);
    }
}
