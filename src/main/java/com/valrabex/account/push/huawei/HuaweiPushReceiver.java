/*
 * Takes the token the HMS push SDK hands over, stores it through HuaweiPushUtils, then runs the
 * register stat event.
 */
package com.valrabex.account.push.huawei;

import android.content.Context;

import com.huawei.hms.support.api.push.PushReceiver;

/**
 * huawei push token 接收器
 */
public class HuaweiPushReceiver extends PushReceiver {

    @Override
    public void onToken(Context context, String token) {
        HuaweiPushUtils.setToken(token);
        HuaweiPushUtils.executeHuaweiPushRegisterStatEvent();
    }
}
